/*
 * Remote entry point over several MBean servers: getAllMBeanServerId lists server ids, and every
 * other method takes a server id to choose the server for a name query, a domain list or an
 * MBeanInfo lookup.
 */
package com.github.belrozo.universaljvmagent.rmiobjects;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Set;

import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.QueryExp;

public interface IMBeanServerFactory extends IRmiObject {
    ArrayList<String> getAllMBeanServerId()throws RemoteException;

    Set<ObjectName> queryNames(String serverId, ObjectName objectName,
                               QueryExp queryExp) throws RemoteException;

    String[] getDomains(String serverId)throws RemoteException;

    MBeanInfo getMBeanInfo(String serverId, ObjectName name) throws RemoteException;
}
