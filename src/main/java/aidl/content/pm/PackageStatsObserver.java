package aidl.content.pm;

import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback of PackageManager.getPackageSizeInfo, reporting a package's sizes.
 */
public interface PackageStatsObserver extends IInterface {

    void onStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException;

    abstract class Stub extends Binder implements PackageStatsObserver {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
