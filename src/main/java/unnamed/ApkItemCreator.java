package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.union.download.ApkItem;

/**
 * Rebuilds ApkItem objects from a Parcel. newArray returns an ApkItem array of the requested size.
 */
public final class ApkItemCreator implements Parcelable.Creator {
	/**
	 * 从序列化后的对象中创建原始对象
	 * @param source
	 * @return ApkItem
	 */
	@Override
	public final Object createFromParcel(Parcel source) {
		return new ApkItem(source, null);
	}

	/**
	 * 创建指定长度的原始对象数组
	 * @param size
	 * @return ApkItem[]
	 */
	@Override
	public final Object[] newArray(int size) {
		return new ApkItem[size];
	}
}
