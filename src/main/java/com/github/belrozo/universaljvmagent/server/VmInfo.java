/*
 * Server-side IVmInfo that lists the JVMs visible through the Attach API, giving one string per
 * VirtualMachineDescriptor.
 */
package com.github.belrozo.universaljvmagent.server;

import com.github.belrozo.universaljvmagent.rmiobjects.IVmInfo;
import com.sun.tools.attach.VirtualMachine;
import com.sun.tools.attach.VirtualMachineDescriptor;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class VmInfo implements IVmInfo {
    private static final long serialVersionUID = 5436127613485375196L;

    public enum Cmd {
        VM_LIST
    }

    @Override
    public List<String> getVmList() throws RemoteException {
        try {
            ArrayList<String> vmList = new ArrayList();

            for (VirtualMachineDescriptor vm : VirtualMachine.list()) {
                vmList.add(vm.toString());
            }

            return vmList;
        } catch (Throwable e) {
            throw new RemoteException("vm list failed.", e);
        }
    }
}
