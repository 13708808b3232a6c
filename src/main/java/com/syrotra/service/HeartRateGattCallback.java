/*
 * Handles the BLE link to a heart rate sensor for ServiceMain. On connection it records the state
 * and device name, starts service discovery and broadcasts activityfinish. On disconnection it
 * unregisters the device through the service's own binder. A successful discovery hands the
 * supported services to displayGattServices. Later Heart Rate Measurement notifications are parsed
 * and passed to onNewHeartRateData. All state lives in ServiceMain's fields, which this callback
 * writes directly.
 */
package com.syrotra.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.RemoteException;

import java.util.UUID;

class HeartRateGattCallback extends BluetoothGattCallback
{
    final ServiceMain service;

    HeartRateGattCallback(ServiceMain service)
    {
        super();
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
    {
        // Clearing the ANT address makes getRegisterHRDevice() report the BLE name.
        if (newState == BluetoothProfile.STATE_CONNECTED)
        {
            service.mConnectionState = BluetoothProfile.STATE_CONNECTED;
            // Discovery runs on the stored mBluetoothGatt, not the gatt argument, so the two are
            // expected to be the same object.
            service.mBluetoothGatt.discoverServices();
            service.mBtName = gatt.getDevice().getName();
            service.sendBroadcast(new Intent("com.syrotra.hotbit.activityfinish"));
            service.mAntAddress = 0;
        }
        else
        {
            // Other states, such as connecting, change nothing.
            if (newState == BluetoothProfile.STATE_DISCONNECTED)
            {
                try
                {
                    // unRegisterHRDevice() runs while mConnectionState still holds its old value.
                    // If that value was STATE_CONNECTED, it takes the teardown branch rather than
                    // forgetting the device.
                    service.mBinder.unRegisterHRDevice();
                }
                catch (RemoteException remoteException)
                {
                    remoteException.printStackTrace();
                }
                service.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status)
    {
        // A failed discovery leaves the services unprocessed.
        if (status == BluetoothGatt.GATT_SUCCESS)
            service.displayGattServices(service.getSupportedGattServices());
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        UUID characteristicUuid = characteristic.getUuid();
        if (ServiceMain.HEART_RATE_MEASUREMENT_UUID.equals(characteristicUuid))
        {
            int format = BluetoothGattCharacteristic.FORMAT_UINT8;
            // Bit 0 of the flags byte gives the width. Example: flags 0x00 read one byte at offset
            // 1, while flags 0x01 read a little-endian 16-bit value from bytes 1 and 2.
            if ((0x1 & characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) != 0)
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
            // Offset 1 skips the flags byte that leads a Heart Rate Measurement value.
            int heartRate = characteristic.getIntValue(format, 1);
            // Only the rate is passed; the other arguments are 0 and null.
            service.onNewHeartRateData(0L, null, heartRate, 0L);
        }
        else
        {
            byte[] value = characteristic.getValue();
            if ((value != null) && (value.length > 0))
            {
                StringBuilder hexBuilder = new StringBuilder(value.length);
                for (int index = 0; index < value.length; index++)
                    hexBuilder.append(String.format("%02X ", value[index]));
            }
        }
    }
}
