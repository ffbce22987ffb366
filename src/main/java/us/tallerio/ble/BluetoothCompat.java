/*
 * Static helpers around Android Bluetooth that clear the GATT cache, confirm pairing, bond and
 * unbond a device, and connect a GATT client through hidden framework members. Each method returns
 * false for a null argument. For pairing and bonding it uses the public API from API 19 on;
 * otherwise it calls the hidden method by reflection, logging and returning false when that fails.
 * connectQuickly falls back to BluetoothGatt.connect() instead.
 */
package us.tallerio.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 钩子类，实现对Android bluetooth系统api扩展，类似"connect quickly"快速连接蓝牙
 */
public final class BluetoothCompat {
	private static final String TAG = "BluetoothCompat";

	private BluetoothCompat() {
		// Throwing here also stops instantiation through reflection.
		throw new UnsupportedOperationException("BluetoothCompat can not be instantiate");
	}


	/**
	 * 刷新缓存
	 */
	public static boolean refreshGatt(BluetoothGatt gatt) {
		if (gatt == null) {
			return false;
		}

		boolean result = false;
		try {
			// getMethod finds only public methods, and refresh is not part of the public SDK, so
			// on some devices this throws and the result stays false.
			Method refresh = BluetoothGatt.class.getMethod("refresh");

			refresh.setAccessible(true);

			// The invoke result is unboxed into the local; any exception, including a null return,
			// is logged and false is returned.
			result = (Boolean) refresh.invoke(gatt);
		} catch (Exception e) {
			Log.e(TAG, "refreshGatt [%s]:" + gatt.getDevice().getAddress(), e);
		}

		return result;
	}

	/**
	 * change pairing confirmation
	 *
	 * @return {@code true} for conformation, otherwise return {@code false}
	 */
	public static boolean changePairingConfirmation(BluetoothDevice device) {
		if (device == null) {
			return false;
		}

		// setPairingConfirmation is public from API 19, so reflection runs only on older releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return device.setPairingConfirmation(true);
		}

		boolean result = false;
		try {
			Method setPairingConfirmation = BluetoothDevice.class.getMethod("setPairingConfirmation", boolean.class);

			setPairingConfirmation.setAccessible(true);

			result = (Boolean) setPairingConfirmation.invoke(device, true);
		} catch (Exception e) {
			Log.e(TAG, "changePairingConfirmation :" + device.getAddress(), e);
		}

		return result;
	}

	/**
	 * Manually pairings
	 *
	 * @return if it pairings, return {@code true}, otherwise return {@code false}
	 */
	public static boolean createBond(BluetoothDevice device) {
		if (device == null) {
			return false;
		}

		// Same split as above, since createBond is public from API 19.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return device.createBond();
		}

		boolean result = false;
		try {
			Method createBond = BluetoothDevice.class.getMethod("createBond");

			createBond.setAccessible(true);

			result = (Boolean) createBond.invoke(device);
		} catch (Exception e) {
			Log.e(TAG, "createBond :" + device.getAddress(), e);
		}

		return result;
	}

	/**
	 * Manually remove pairings
	 *
	 * @return if it remove successfully, return {@code true}, otherwise return {@code false}
	 */
	public static boolean removeBond(BluetoothDevice device) {
		if (device == null) {
			return false;
		}

		// removeBond has no public SDK method, so reflection is used on every release.
		boolean result = false;
		try {
			Method removeBond = BluetoothDevice.class.getMethod("removeBond");

			removeBond.setAccessible(true);

			result = (Boolean) removeBond.invoke(device);
		} catch (Exception e) {
			Log.e(TAG, "removeBond :" + device.getAddress(), e);
		}

		return result;
	}

	/**
	 * 快速连接蓝牙，采用hidden api反射方式：
	 * 反射{@code IBluetoothGatt#clientConnect}方法，实现"connect quickly"；
	 * 反射失败时退回{@link BluetoothGatt#connect()}。
	 */
	public static boolean connectQuickly(BluetoothGatt gatt) {
		if (gatt == null) {
			return false;
		}

		try {
			Class cls = gatt.getClass();

			// mService holds the IBluetoothGatt service and mClientIf holds the client id; a
			// missing field throws and leads to gatt.connect().
			Field iService = cls.getDeclaredField("mService");
			iService.setAccessible(true);
			Object service = iService.get(gatt); // get instance of IBluetoothGatt

			Field clientIf = cls.getDeclaredField("mClientIf");
			clientIf.setAccessible(true);
			int mClientIf = clientIf.getInt(gatt);  // get client interface id

			// If mService is null this throws NullPointerException, which also leads to
			// gatt.connect().
			Class iCls = service.getClass();


			try {
				// A missing mTransport field, or a missing signature below, sends control to the
				// three-argument clientConnect.
				Field transport = cls.getDeclaredField("mTransport");
				transport.setAccessible(true);
				int iTransport = transport.getInt(gatt);  // get value of transport

				// The manufacturer name is lowercased so that any casing of samsung matches.
				if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
					// samsung uses a different clientConnect signature
					Method iClientConnectMethod = iCls.getDeclaredMethod("clientConnect",
							int.class, String.class, boolean.class, int.class,
							boolean.class, int.class);
					iClientConnectMethod.setAccessible(true);
					iClientConnectMethod.invoke(service, mClientIf, gatt.getDevice().getAddress(),
							true, iTransport, false, 0);
				} else {
					// send connection request
					Method iClientConnectMethod = iCls.getDeclaredMethod("clientConnect",
							int.class, String.class, boolean.class, int.class);
					iClientConnectMethod.setAccessible(true);
					iClientConnectMethod.invoke(service, mClientIf, gatt.getDevice().getAddress(),
							true, iTransport);
				}
			} catch (Exception e) {
				// fall back to the three-argument clientConnect
				Method iClientConnectMethod = iCls.getDeclaredMethod("clientConnect",
						int.class, String.class, boolean.class);
				iClientConnectMethod.setAccessible(true);
				iClientConnectMethod.invoke(service, mClientIf, gatt.getDevice().getAddress(),
						true);
			}

			// Reached once any clientConnect call returns; its own return value is not checked.
			return true;
		} catch (Exception e) {
			Log.e(TAG, "connectQuickly :" + gatt.getDevice().getAddress(), e);
			// Covers every failure above, including the three-argument fallback, so the caller
			// still gets a connection attempt.
			return gatt.connect();
		}
	}
}
