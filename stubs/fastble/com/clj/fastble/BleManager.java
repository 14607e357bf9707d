// Stand-in for FastBle's BleManager (com.clj.fastble, not served). Works over the platform Bluetooth APIs
// (BluetoothLeScanner, connectGatt, requestMtu, notifications via the 0x2902 descriptor, 20-byte packet writes);
// every callback to the app runs on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET = 20;
    private static BleManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Conn> conns = new LinkedHashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private Scan scan;

    public static synchronized BleManager getInstance() {
        if (instance == null) instance = new BleManager();
        return instance;
    }

    public void init(Application app) {
        context = app;
    }

    /**
     * The flag is ignored here, unlike FastBle, where enableLog switches the library's own logging
     * on or off.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /**
     * The timeout is ignored here, so writes, notifications and MTU requests never time out,
     * unlike FastBle, which applies it to those operations.
     */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    private BluetoothAdapter adapter() {
        if (context == null) return null;
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bm == null ? null : bm.getAdapter();
    }

    public BleScanState getScanSate() {
        return scan != null ? BleScanState.STATE_SCANNING : BleScanState.STATE_IDLE;
    }

    public void scan(BleScanCallback callback) {
        BluetoothAdapter a = adapter();
        BluetoothLeScanner scanner = a != null && a.isEnabled() ? a.getBluetoothLeScanner() : null;
        if (scanner == null || scan != null) {
            callback.onScanStarted(false);
            return;
        }
        Scan s = new Scan(scanner, callback);
        scan = s;
        try {
            scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), s);
        } catch (RuntimeException e) {
            scan = null;
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        if (scanRule.getScanTimeOut() > 0) main.postDelayed(s.stop, scanRule.getScanTimeOut());
    }

    public void cancelScan() {
        Scan s = scan;
        if (s == null) return;
        scan = null;
        main.removeCallbacks(s.stop);
        try {
            s.scanner.stopScan(s);
        } catch (RuntimeException ignored) {
        }
        s.callback.onScanFinished(new ArrayList<>(s.found));
    }

    private class Scan extends ScanCallback {
        final BluetoothLeScanner scanner;
        final BleScanCallback callback;
        final List<BleDevice> found = new ArrayList<>();
        final Runnable stop = BleManager.this::cancelScan;

        Scan(BluetoothLeScanner scanner, BleScanCallback callback) {
            this.scanner = scanner;
            this.callback = callback;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult r) {
            main.post(() -> result(r));
        }

        private void result(ScanResult r) {
            if (scan != this) return;
            String name = r.getScanRecord() != null ? r.getScanRecord().getDeviceName() : null;
            BleDevice d = new BleDevice(r.getDevice(), name, r.getRssi());
            if (!scanRule.matches(d.getName())) return;
            callback.onLeScan(d);
            for (BleDevice f : found) if (f.getMac().equals(d.getMac())) return;
            found.add(d);
            callback.onScanning(d);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult r : results) onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, r);
        }

        @Override
        public void onScanFailed(int errorCode) {
            cancelScan();
        }
    }

    public void connect(String mac, BleGattCallback callback) {
        BluetoothAdapter a = adapter();
        BluetoothDevice device = a != null && mac != null && BluetoothAdapter.checkBluetoothAddress(mac) ? a.getRemoteDevice(mac) : null;
        Conn old = mac == null ? null : conns.remove(mac);
        if (old != null) old.close();
        Conn c = new Conn(new BleDevice(device, null, 0), callback);
        callback.onStartConnect();
        if (device == null || !a.isEnabled()) {
            c.fail(new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enabled or device not found"));
            return;
        }
        conns.put(mac, c);
        c.open();
    }

    public void disconnectAllDevice() {
        for (Conn c : new ArrayList<>(conns.values())) {
            final BluetoothGatt g = c.gatt;
            boolean wasConnected = c.connected;
            c.close();
            if (wasConnected && g != null) main.post(() -> c.callback.onDisConnected(true, c.device, g, 0));
        }
        conns.clear();
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (Conn c : conns.values()) if (c.connected) list.add(c.device);
        return list;
    }

    public boolean isConnected(String mac) {
        Conn c = mac == null ? null : conns.get(mac);
        return c != null && c.connected;
    }

    private Conn connected(BleDevice d) {
        Conn c = d == null || d.getMac() == null ? null : conns.get(d.getMac());
        return c != null && c.connected ? c : null;
    }

    private static BluetoothGattCharacteristic find(Conn c, String service, String characteristic) {
        if (c == null) return null;
        BluetoothGattService s = c.gatt.getService(UUID.fromString(service));
        return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
    }

    public void setMtu(BleDevice d, int mtu, BleMtuChangedCallback callback) {
        Conn c = connected(d);
        if (c != null) c.mtuCallback = callback;
        if (c == null || !c.gatt.requestMtu(mtu)) {
            if (c != null) c.mtuCallback = null;
            callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "requestMtu failed"));
        }
    }

    public void notify(BleDevice d, String service, String characteristic, BleNotifyCallback callback) {
        Conn c = connected(d);
        BluetoothGattCharacteristic ch = find(c, service, characteristic);
        if (ch == null || !c.gatt.setCharacteristicNotification(ch, true)) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        c.notifyCallbacks.put(ch.getUuid(), callback);
        BluetoothGattDescriptor desc = ch.getDescriptor(CCCD);
        if (desc == null) {
            main.post(callback::onNotifySuccess);
            return;
        }
        desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!c.gatt.writeDescriptor(desc)) {
            c.notifyCallbacks.remove(ch.getUuid());
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
        }
    }

    public void removeNotifyCallback(BleDevice d, String characteristic) {
        Conn c = connected(d);
        if (c != null) c.notifyCallbacks.remove(UUID.fromString(characteristic));
    }

    public void write(BleDevice d, String service, String characteristic, byte[] data, BleWriteCallback callback) {
        Conn c = connected(d);
        BluetoothGattCharacteristic ch = find(c, service, characteristic);
        if (ch == null || data == null || data.length == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "characteristic not found or data empty"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += PACKET) packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET)));
        c.writes.add(new Write(ch, packets, callback));
        if (c.writes.size() == 1) c.writeNext();
    }

    private static class Write {
        final BluetoothGattCharacteristic ch;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        int sent;

        Write(BluetoothGattCharacteristic ch, List<byte[]> packets, BleWriteCallback callback) {
            this.ch = ch;
            this.packets = packets;
            this.callback = callback;
        }
    }

    private class Conn extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final List<Write> writes = new ArrayList<>();
        final Runnable timeout = () -> timedOut();
        BluetoothGatt gatt;
        BleMtuChangedCallback mtuCallback;
        boolean connected;
        int retries;

        Conn(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            if (conns.get(device.getMac()) != this) return;
            try {
                gatt = device.getDevice().connectGatt(context, scanRule.isAutoConnect(), this, BluetoothDevice.TRANSPORT_LE);
            } catch (SecurityException e) {
                gatt = null;
            }
            if (gatt == null) {
                failed(new BleException(BleException.ERROR_CODE_OTHER, "connectGatt failed"));
                return;
            }
            main.postDelayed(timeout, connectOverTime);
        }

        void close() {
            main.removeCallbacks(timeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            connected = false;
        }

        void timedOut() {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            failed(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        }

        void failed(BleException e) {
            main.removeCallbacks(timeout);
            gatt = null;
            if (retries < reConnectCount) {
                retries++;
                main.postDelayed(this::open, reConnectInterval);
            } else {
                conns.remove(device.getMac(), this);
                fail(e);
            }
        }

        void fail(BleException e) {
            main.post(() -> callback.onConnectFail(device, e));
        }

        void writeNext() {
            if (writes.isEmpty()) return;
            Write w = writes.get(0);
            w.ch.setValue(w.packets.get(w.sent));
            if (!gatt.writeCharacteristic(w.ch)) {
                writes.remove(0);
                main.post(() -> w.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail")));
                writeNext();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (g != gatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!connected && !g.discoverServices()) timedOut();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (connected) {
                        close();
                        conns.remove(device.getMac(), this);
                        callback.onDisConnected(false, device, g, status);
                    } else {
                        g.close();
                        failed(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (g != gatt || connected) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    g.disconnect();
                    g.close();
                    failed(new BleException(BleException.ERROR_CODE_GATT, "discoverServices failed, status " + status));
                    return;
                }
                main.removeCallbacks(timeout);
                connected = true;
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            main.post(() -> {
                BleMtuChangedCallback cb = mtuCallback;
                mtuCallback = null;
                if (cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) cb.onMtuChanged(mtu);
                else cb.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT, "mtu status " + status));
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor desc, int status) {
            main.post(() -> {
                BleNotifyCallback cb = notifyCallbacks.get(desc.getCharacteristic().getUuid());
                if (cb == null || !CCCD.equals(desc.getUuid())) return;
                if (status == BluetoothGatt.GATT_SUCCESS) cb.onNotifySuccess();
                else cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "descriptor status " + status));
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            byte[] v = ch.getValue();
            changed(ch, v == null ? new byte[0] : v.clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            changed(ch, value.clone());
        }

        private void changed(BluetoothGattCharacteristic ch, byte[] value) {
            main.post(() -> {
                BleNotifyCallback cb = notifyCallbacks.get(ch.getUuid());
                if (cb != null) cb.onCharacteristicChanged(value);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            main.post(() -> {
                if (writes.isEmpty()) return;
                Write w = writes.get(0);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writes.remove(0);
                    w.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "write status " + status));
                } else {
                    byte[] p = w.packets.get(w.sent++);
                    if (w.sent == w.packets.size()) writes.remove(0);
                    w.callback.onWriteSuccess(w.sent, w.packets.size(), p);
                }
                if (!connected) writes.clear();
                else writeNext();
            });
        }
    }
}
