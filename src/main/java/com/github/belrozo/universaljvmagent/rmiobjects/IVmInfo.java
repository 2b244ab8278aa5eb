package com.github.belrozo.universaljvmagent.rmiobjects;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Remote listing of local JVMs visible to the attach API.
 */
public interface IVmInfo extends IRmiObject {
    // utility methods

    /**
     * list VMs which is currently running
     */
    List<String> getVmList() throws RemoteException;
}
