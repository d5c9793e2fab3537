package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo360.union.download.ApkItem;

final class UnionServiceProxy  implements IUnionService{
  private IBinder binder;

  UnionServiceProxy(IBinder paramIBinder) {
    this.binder = paramIBinder;
  }

  public final void stopAll() throws RemoteException {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.qihoo360.union.service.IUnionService");
      this.binder.transact(4, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    } finally{
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void stopTask(int paramInt) throws RemoteException {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.qihoo360.union.service.IUnionService");
      localParcel1.writeInt(paramInt);
      this.binder.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    } finally{
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final boolean startDownload(ApkItem paramApkItem) throws RemoteException {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.qihoo360.union.service.IUnionService");
      if (paramApkItem != null) {
        localParcel1.writeInt(1);
        paramApkItem.writeToParcel(localParcel1, 0);
      } else {
        localParcel1.writeInt(0);
      }
      this.binder.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return localParcel2.readInt() != 0;
    } finally{
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final IBinder asBinder() {
    return this.binder;
  }

  public final void cancelTask(int paramInt) throws RemoteException {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.qihoo360.union.service.IUnionService");
      localParcel1.writeInt(paramInt);
      this.binder.transact(3, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    } finally {
      localParcel2.recycle();
      localParcel1.recycle();
    }

  }
}
