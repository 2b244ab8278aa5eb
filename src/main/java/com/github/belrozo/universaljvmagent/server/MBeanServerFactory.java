/*
 * Answers read-only queries on the MBean servers registered with the JMX MBeanServerFactory,
 * choosing each server by the id its delegate reports. Callers first fetch the ids with
 * getAllMBeanServerId, then pass one to the query methods. Each query call resolves the id again
 * through find. JMX failures are rethrown as RemoteException with the original cause attached.
 */
package com.github.belrozo.universaljvmagent.server;

import com.github.belrozo.universaljvmagent.rmiobjects.IMBeanServerFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * Queries the MBean servers of this JVM, each addressed by its MBeanServerId.
 */
public class MBeanServerFactory implements IMBeanServerFactory {
    private static final long serialVersionUID = 2044445757730137550L;

    @Override
    public ArrayList<String> getAllMBeanServerId() throws RemoteException {
        try {
            ArrayList<String> ids = new ArrayList<>();
            // A null argument asks JMX for every registered server.
            for (MBeanServer server : javax.management.MBeanServerFactory.findMBeanServer(null)) {
                // Each id is the MBeanServerId attribute of the server's delegate MBean, the same
                // value find later matches on.
                ids.add((String) server.getAttribute(MBeanServerDelegate.DELEGATE_NAME, "MBeanServerId"));
            }
            return ids;
        } catch (JMException e) {
            throw new RemoteException("mbean server id list failed.", e);
        }
    }

    @Override
    public Set<ObjectName> queryNames(String serverId, ObjectName objectName,
                                      QueryExp queryExp) throws RemoteException {
        // Under the MBeanServer contract, a null ObjectName with a null QueryExp matches every
        // MBean.
        return find(serverId).queryNames(objectName, queryExp);
    }

    @Override
    public String[] getDomains(String serverId) throws RemoteException {
        return find(serverId).getDomains();
    }

    @Override
    public MBeanInfo getMBeanInfo(String serverId, ObjectName name) throws RemoteException {
        try {
            return find(serverId).getMBeanInfo(name);
        } catch (JMException e) {
            throw new RemoteException("mbean info failed.", e);
        }
    }

    private MBeanServer find(String serverId) throws RemoteException {
        ArrayList<MBeanServer> servers = javax.management.MBeanServerFactory.findMBeanServer(serverId);
        // An unknown id gives an empty list, which is turned into a RemoteException instead of an
        // index error; when several servers match, the first one is used.
        if (servers.isEmpty()) {
            throw new RemoteException("no mbean server with id " + serverId);
        }
        return servers.get(0);
    }
}
