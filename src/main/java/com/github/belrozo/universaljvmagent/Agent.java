/*
 * Starts an RMI registry on the port given as the agent option, or on the default registry port
 * when there is none. It then exports three server objects and binds them under fixed names for
 * remote clients. The same start-up runs as a Java agent before the application's main method or
 * as a standalone program.
 */
package com.github.belrozo.universaljvmagent;

import com.github.belrozo.universaljvmagent.rmiobjects.RmiObjectNames;
import com.github.belrozo.universaljvmagent.server.JndiContextTraverser;
import com.github.belrozo.universaljvmagent.server.MBeanServerFactory;
import com.github.belrozo.universaljvmagent.server.VmInfo;

import java.lang.instrument.Instrumentation;
import java.lang.management.ManagementFactory;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Creates the RMI registry and binds the exported server objects to it.
 */
public class Agent {
    private static final VmInfo VM_INFO = new VmInfo();
    private static final MBeanServerFactory MBEAN_FACTORY = new MBeanServerFactory();
    private static final JndiContextTraverser CONTEXT_TRAVERSER = new JndiContextTraverser();

    public static void premain(String options, Instrumentation instrumentation) throws Exception {
        // Creates the platform MBean server up front, so the MBean server lookups have a server to
        // find.
        ManagementFactory.getPlatformMBeanServer();
        // A non-numeric option makes parseInt throw NumberFormatException, and the agent does not
        // start.
        Registry registry = LocateRegistry.createRegistry(options == null
                ? Registry.REGISTRY_PORT : Integer.parseInt(options));
        // Port 0 exports on an anonymous port, and the registry holds the returned stub rather
        // than the object.
        registry.bind(RmiObjectNames.VM_INFO, UnicastRemoteObject.exportObject(VM_INFO, 0));
        registry.bind(RmiObjectNames.MBEAN_FACTORY, UnicastRemoteObject.exportObject(MBEAN_FACTORY, 0));
        registry.bind(RmiObjectNames.CONTEXT_TRAVERSER, UnicastRemoteObject.exportObject(CONTEXT_TRAVERSER, 0));
    }

    public static void main(String[] args) throws Exception {
        // Only the first argument is used, as the port; instrumentation is null because premain
        // never reads it.
        premain(args.length > 0 ? args[0] : null, null);
    }
}
