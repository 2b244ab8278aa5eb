/*
 * Runs the agent inside the test JVM on port 10990, once for the whole class, and checks each
 * bound object through a registry client. The checks are that the VM listing includes this
 * process, that MBean queries reach the platform server, and that the JNDI walk matches a tree
 * built in the test. All tests share the one registry.
 */
package com.github.belrozo.universaljvmagent;

import com.github.belrozo.universaljvmagent.client.JndiContextTraverser;
import com.github.belrozo.universaljvmagent.rmiobjects.IJndiContextTraverser;
import com.github.belrozo.universaljvmagent.rmiobjects.IMBeanServerFactory;
import com.github.belrozo.universaljvmagent.rmiobjects.IVmInfo;
import com.github.belrozo.universaljvmagent.rmiobjects.RmiObjectNames;
import com.google.common.collect.ImmutableSetMultimap;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Set;

import javax.management.ObjectName;
import javax.naming.InitialContext;

import static org.junit.Assert.*;

/**
 * Starts the agent in this JVM and calls its server objects through the registry.
 */
public class AgentTest {
    private static Registry registry;

    @BeforeClass
    public static void start() throws Exception {
        // premain creates the registry, and a second run on the same port would fail, so it runs
        // once before all tests.
        Agent.premain("10990", null);
        registry = LocateRegistry.getRegistry(10990);
    }

    @Test
    public void listsThisVm() throws Exception {
        IVmInfo vmInfo = (IVmInfo) registry.lookup(RmiObjectNames.VM_INFO);
        // Lookups return dynamic proxy stubs, so the calls below go over RMI rather than to the
        // local objects.
        assertTrue(Proxy.isProxyClass(vmInfo.getClass()));
        assertTrue(vmInfo.getVmList().toString().contains(": " + ProcessHandle.current().pid() + " "));
    }

    @Test
    public void queriesMBeanServer() throws Exception {
        IMBeanServerFactory factory = (IMBeanServerFactory) registry.lookup(RmiObjectNames.MBEAN_FACTORY);
        // At least one id exists because premain created the platform MBean server.
        String id = factory.getAllMBeanServerId().get(0);
        ObjectName runtime = new ObjectName("java.lang:type=Runtime");
        assertTrue(Set.of(factory.getDomains(id)).contains("java.lang"));
        // An exact ObjectName with a null query matches only that one MBean.
        assertEquals(Set.of(runtime), factory.queryNames(id, runtime, null));
        assertEquals("sun.management.RuntimeImpl", factory.getMBeanInfo(id, runtime).getClassName());
        // An id with no matching server fails in find with RemoteException.
        assertThrows(RemoteException.class, () -> factory.getDomains("unknown"));
    }

    @Test
    public void walksJndiTree() throws Exception {
        // Builds the tree jdbc/ds plus mail, so the expected multimap is known in advance.
        new InitialContext().createSubcontext("jdbc").bind("ds", 1);
        new InitialContext().bind("mail", 2);
        JndiContextTraverser traverser = new JndiContextTraverser(
                (IJndiContextTraverser) registry.lookup(RmiObjectNames.CONTEXT_TRAVERSER));
        traverser.setSecurityValues("user", "secret");
        traverser.setContext();
        // Copying into set multimaps makes the comparison ignore the order in which JNDI lists
        // entries.
        assertEquals(ImmutableSetMultimap.of("", "jdbc", "", "mail", "jdbc", "jdbc/ds"),
                ImmutableSetMultimap.copyOf(traverser.traverse()));
        assertEquals("{jdbc=[jdbc/ds]}", traverser.traverse("jdbc").toString());
        // A missing root fails at the top level, so the error is thrown instead of being dropped
        // as a leaf.
        assertThrows(RemoteException.class, () -> traverser.traverse("missing"));
    }
}
