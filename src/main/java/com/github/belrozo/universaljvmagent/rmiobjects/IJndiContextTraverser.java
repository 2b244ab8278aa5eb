/*
 * Remote contract for walking a JNDI context: set a default or a given Context, supply a username
 * and password, then traverse from a named root or without one into an ArrayListMultimap.
 */
package com.github.belrozo.universaljvmagent.rmiobjects;

import com.google.common.collect.ArrayListMultimap;

import java.rmi.RemoteException;

import javax.naming.Context;

public interface IJndiContextTraverser extends IRmiObject {
    void setContext() throws RemoteException;

    void setContext(Context context) throws RemoteException;

    ArrayListMultimap traverse(String rootName) throws RemoteException;

    ArrayListMultimap traverse() throws RemoteException;

    void setSecurityValues(String username, String password) throws RemoteException;
}
