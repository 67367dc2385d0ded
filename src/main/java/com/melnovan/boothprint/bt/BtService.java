/*
 * Keeps one RFCOMM connection to a Bluetooth printer and the output stream that print data goes
 * through. connect moves from STATE_NONE to STATE_CONNECTING and opens the socket on a
 * "bt-printer" thread. On success it stores the socket and stream under the object's lock, sets
 * STATE_CONNECTED and asks PrintQueue to send pending data. write and stop take the same lock, and
 * stop returns the state to STATE_NONE so connect can run again.
 */
package com.melnovan.boothprint.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import unnamed.LogUtil;
import unnamed.PrintQueue;

/**
 * The link to the Bluetooth receipt printer: a serial-port (RFCOMM) socket to the paired device,
 * opened on its own thread. Once the link is up, the print queue is asked to send what waits.
 */
public class BtService {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    /**
     * The standard Serial Port Profile UUID.
     */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;
    /**
     * Volatile because the connect thread writes it and getState reads it without the lock.
     */
    private volatile int state = STATE_NONE;
    private BluetoothSocket socket;
    private OutputStream output;

    public BtService(Context context) {
        this.context = context;
    }

    public int getState() {
        return state;
    }

    public synchronized void connect(final BluetoothDevice device) {
        // A second connect while connecting or connected does nothing.
        if (state != STATE_NONE) {
            return;
        }
        state = STATE_CONNECTING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothSocket opened = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    opened.connect();
                    synchronized (BtService.this) {
                        socket = opened;
                        output = opened.getOutputStream();
                        state = STATE_CONNECTED;
                    }
                    // Runs after the lock is released, with the state already STATE_CONNECTED.
                    PrintQueue.getInstance(context).sendPending();
                } catch (IOException e) {
                    LogUtil.e("BtService", e.getMessage());
                    // A failure puts the state back to STATE_NONE, so a later connect can try
                    // again.
                    state = STATE_NONE;
                }
            }
        }, "bt-printer").start();
    }

    public synchronized void write(byte[] data) throws IOException {
        if (output == null) {
            throw new IOException("printer not connected");
        }
        output.write(data);
        output.flush();
    }

    public synchronized void stop() {
        state = STATE_NONE;
        output = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                LogUtil.e("BtService", e.getMessage());
            }
            socket = null;
        }
    }
}
