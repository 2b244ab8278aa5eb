/*
 * Remote view of a single MBean server, limited to reads: query ObjectNames by name pattern and
 * query expression, list domains, and fetch one MBean's metadata.
 */
package com.github.belrozo.universaljvmagent.rmiobjects;

import java.rmi.RemoteException;
import java.util.Set;

import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.QueryExp;

public interface IMBeanServer extends IRmiObject {
    Set<ObjectName> queryNames(ObjectName objectName, QueryExp queryExp) throws RemoteException;

    String[] getDomains() throws RemoteException;

    MBeanInfo getMBeanInfo(ObjectName name) throws RemoteException;
}
