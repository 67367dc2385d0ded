package com.melnovan.boothprint;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import unnamed.PrintEntity;
import unnamed.PrintOrderDataMaker;
import unnamed.PrintPreferences;
import unnamed.PrintQueue;

/**
 * Prints receipts on the paired Bluetooth printer. An "action_print" intent carries the receipt
 * (a PrintEntity under "data_print"); it is laid out for the chosen paper (spec 1 = 58 mm, else
 * 80 mm), as many copies as set, and queued to the printer.
 */
public class BluetoothService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action_print".equals(intent.getAction())) {
            PrintEntity entity = (PrintEntity) intent.getSerializableExtra("data_print");
            if (entity != null) {
                // Spec 1 selects 58 mm paper; every other value selects 80 mm.
                int paper = PrintPreferences.getSpecs() == 1 ? 58 : 80;
                ArrayList<byte[]> data = new ArrayList<>();
                // Builds one full receipt per copy, each with a fresh maker: width 380 for 58 mm,
                // 500 for 80 mm.
                for (int copy = 0; copy < PrintPreferences.getFrameCount(); copy++) {
                    data.addAll(new PrintOrderDataMaker(this, paper == 58 ? 380 : 500, 0, entity)
                            .buildReceiptBytes(paper));
                }
                // With a frame count of 0 or less, an empty list is queued.
                PrintQueue.getInstance(getApplicationContext()).enqueue(data);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
