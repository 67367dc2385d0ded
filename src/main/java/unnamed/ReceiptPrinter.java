/*
 * Prints sales receipts on the device's built-in printer service. connect binds the service
 * through InnerPrinterManager, and the callback stores the service and sets the shared state
 * field. printReceipt then uses the stored service to lay out a slogan header, store and order
 * details, a product table, totals, payment lines, a QR code and optional member lines before
 * feeding paper. The paper mode from getPrinterPaper picks the separator widths and the
 * product-name limit. One shared instance holds the service for the whole app.
 */
package unnamed;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.List;
import java.util.Random;

public class ReceiptPrinter {
    /**
     * The state values are plain mutable statics; STATE_FAILED has no initializer, so it is 0.
     */
    public static int STATE_INIT = 1;
    public static int STATE_CONNECTED = 2;
    public static int STATE_FAILED;
    public static int STATE_DISCONNECTED = 3;

    /**
     * This is declared after the STATE constants. Static fields initialize in text order, so when
     * this instance is built its state field reads STATE_INIT as 1. Moving this line above them
     * would leave state at 0.
     */
    private static ReceiptPrinter INSTANCE = new ReceiptPrinter();

    private SunmiPrinterService printerService;

    /**
     * This is written by connect and by the service callbacks. printReceipt checks printerService
     * instead, so a bound service reporting no printer does not stop printing.
     */
    public int state = STATE_INIT;

    private ReceiptPrinter(){}

    public static ReceiptPrinter getInstance(){
        return INSTANCE;
    }

    public void connect(Context context){
        try {
            // A false return sets FAILED, while an InnerPrinterException is only printed and
            // leaves state as it was. True only means binding began; CONNECTED is set later in
            // onPrinterBound.
            boolean connected = InnerPrinterManager.getInstance().bindService(context, connectionCallback);
            if (!connected)
                state = STATE_FAILED;
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接服务的回调
     */
    private InnerPrinterCallback connectionCallback = new InnerPrinterCallback() {
        @Override
        protected void onConnected(SunmiPrinterService service) {
            // The service is stored before the printer check, so it stays usable by printReceipt
            // even if hasPrinter reports no printer.
            ReceiptPrinter.this.printerService = service;
            onPrinterBound(service);
        }

        @Override
        protected void onDisconnected() {
            // Clearing the service makes later printReceipt calls show the toast and return.
            ReceiptPrinter.this.printerService = null;
            state = STATE_DISCONNECTED;
        }
    };

    private void onPrinterBound(SunmiPrinterService service){
        // 设置打印状态为 打印机绑定完成
        boolean result = false;
        try {
            result = InnerPrinterManager.getInstance().hasPrinter(service);
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
        // An exception from hasPrinter leaves result false, which gives FAILED.
        state = result? STATE_CONNECTED : STATE_FAILED;
    }

    public void printReceipt(Context context, PrintEntity printEntity){
        if (printerService == null){
            // Without a bound service nothing prints, and a toast tells the user to print over
            // Bluetooth instead.
            ToastHelper.showNormalToast("连接内置打印机失败，请使用蓝牙打印");
            return;
        }

        try {
            // Mode 1 uses 32-dash separators and a 28-character name limit. Any other value uses
            // 48 dashes and 24 characters.
            int mode = printerService.getPrinterPaper();
            printerService.printerInit(null);
            printerService.setAlignment(1, null);
            printerService.printTextWithFont(randomSlogan() + "\n", null, 40f, null);
            // This separator carries the receipt type text, built by buildSeparator.
            String separator1 = buildSeparator(mode, printEntity.getTypeStr());
            printerService.printText(separator1, null);
            printerService.setAlignment(1, null);
            printerService.printTextWithFont("NOVA-" + printEntity.storeName + "\n", null, 24f, null);
            printerService.setAlignment(0, null);
            // This two-element array is overwritten and printed again for each label/value row,
            // with the same style and alignment arrays.
            String[] orderLeftTexts = {"门店：", printEntity.storeName};
            int[] orderLeftTextsStyle = {0, 0};
            int[] orderLeftTextsAlign = {0, 0};
            printerService.printColumnsString(orderLeftTexts, orderLeftTextsStyle, orderLeftTextsAlign, null);
            orderLeftTexts[0] = "收银：";
            orderLeftTexts[1] = printEntity.phone + "（"+ printEntity.name +"）";
            printerService.printColumnsString(orderLeftTexts, orderLeftTextsStyle, orderLeftTextsAlign, null);
            orderLeftTexts[0] = "单号：";
            orderLeftTexts[1] = printEntity.orderNo ;
            printerService.printColumnsString(orderLeftTexts, orderLeftTextsStyle, orderLeftTextsAlign, null);
            orderLeftTexts[0] = "时间：";
            orderLeftTexts[1] = printEntity.date;
            printerService.printColumnsString(orderLeftTexts, orderLeftTextsStyle, orderLeftTextsAlign, null);

            String separator2;
            if (mode == 1) {
                separator2 = "--------------------------------";
            } else {
                separator2 = "------------------------------------------------";
            }
            printerService.printText(separator2 + "\n", null);

            // 开启粗体字
            try {
                // If the style call throws RemoteException, the raw emphasis-on bytes are sent
                // instead. A RemoteException from sendRAWData itself ends the whole receipt
                // through the outer catch.
                printerService.setPrinterStyle(1002, 1);
            } catch (RemoteException e) {
                printerService.sendRAWData(PrinterCommands.getEmphasisOn(), null);
            }
            // titleTexts is reused below for every product row, so the header and the items share
            // the same column styles and alignment.
            String[] titleTexts = {"商品名称", "单价", "数量", "小计"};
            int[] titleTextsStyle = {2, 1, 1, 1};
            int[] titleTextsAlign = {0, 2, 2, 2};
            printerService.printColumnsString(titleTexts, titleTextsStyle, titleTextsAlign, null);
            printerService.lineWrap(1, null);
            printerService.setAlignment(0, null);

            try {
                // Emphasis is switched off the same way before the product rows.
                printerService.setPrinterStyle(1002, 2);
            } catch (RemoteException e) {
                printerService.sendRAWData(PrinterCommands.getEmphasisOff(), null);
            }
            // Only RemoteException is caught, so a null product list or product name throws out of
            // this method partway through the receipt.
            for (int i = 0; i < printEntity.printProductEntities.size(); i++){
                PrintProductEntity productEntity = printEntity.printProductEntities.get(i);
                // For mode 1, a 30-character name keeps its first 26 characters plus "..", 28 in
                // all. A name of exactly 28 prints unchanged.
                int maxLengthTitle = mode == 1? 28 : 24;
                if (productEntity.productName.length() > maxLengthTitle) {
                    titleTexts[0] = productEntity.productName.substring(0, maxLengthTitle - 2) + "..";
                } else {
                    titleTexts[0] = productEntity.productName;
                }
                titleTexts[1] = productEntity.price;
                titleTexts[2] = productEntity.count;
                titleTexts[3] = productEntity.totalPrice;
                printerService.printColumnsString(titleTexts, titleTextsStyle, titleTextsAlign, null);
            }

            printerService.printText("", null);
            printerService.lineWrap(1, null);
            printerService.setAlignment(0, null);

            // The empty second column keeps the totals under the count and subtotal columns.
            String[] totalTexts = {"总计", "", printEntity.totalCount, printEntity.totalPrice};
            int[] totalTextsStyle = {2, 1, 1, 1};
            int[] totalTextsAlign = {0, 2, 2, 2};
            printerService.printColumnsString(totalTexts, totalTextsStyle, totalTextsAlign, null);

            if (mode == 1) {
                separator2 = "--------------------------------";
            } else {
                separator2 = "------------------------------------------------";
            }
            printerService.printText(separator2 + "\n", null);

            printerService.lineWrap(1, null);
            printerService.setAlignment(0, null);
            String[] totalTextsType2 = {"原价：" + printEntity.originalPrice, "优惠：" + printEntity.preferentialPrice};
            int[] totalTextsTypeStyle2 = {2, 1};
            int[] totalTextsTypeAlign2 = {0, 2};
            printerService.printColumnsString(totalTextsType2, totalTextsTypeStyle2, totalTextsTypeAlign2, null);

            totalTextsType2[0] = "支付方式：" + printEntity.getTypePayStr();
            totalTextsType2[1] = "实收：" + printEntity.realityPrice;
            printerService.printColumnsString(totalTextsType2, totalTextsTypeStyle2, totalTextsTypeAlign2, null);


            printerService.lineWrap(1, null);
            printerService.setAlignment(1, null);

            // The QR code uses the alignment set just above.
            printerService.printQRCode(printEntity.qrCoderUrl, 8, 0, null);
            printerService.printText("", null);
            printerService.lineWrap(1, null);
            printerService.printText("扫码领取积分或开发票\n", null);

            if (mode == 1) {
                separator2 = "--------------------------------";
            } else {
                separator2 = "------------------------------------------------";
            }
            printerService.printText(separator2 + "\n", null);
            // Member lines print only when a member phone is present and the entity is not marked
            // as a non-customer.
            if (!TextUtils.isEmpty(printEntity.memberPhone) && !printEntity.isNotCustomer()) {
                printerService.setAlignment(0, null);
                String[] memberTexts = {"会员：", printEntity.memberPhone};
                int[] memberTextsStyle = {0, 0};
                int[] memberTextsAlign = {0, 0};
                printerService.printColumnsString(memberTexts, memberTextsStyle, memberTextsAlign, null);
                memberTexts[0] = "会员号：";
                memberTexts[1] = printEntity.memberCode;
                printerService.printColumnsString(memberTexts, memberTextsStyle, memberTextsAlign, null);
                printerService.printText("", null);

            }
            printerService.setAlignment(1, null);

            // This font size applies to the closing text, and feedPaper advances the paper once
            // the receipt is done.
            printerService.setFontSize(40f, null);

            printerService.printText("欢迎光临", null);
            printerService.lineWrap(1, null);
            printerService.feedPaper(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取随机slogan
     */
    private String randomSlogan() {
        // Slogans come from AppUtils. A null or empty list falls back to a fixed default, a single
        // entry is used as it is, and otherwise an index is drawn uniformly from 0 to size - 1.
        List<String> sloganList = AppUtils.getSloganList();
        String slogan = "";
        if (sloganList == null || sloganList.size() == 0) {
            slogan = "禁止未成年人吸烟";
        } else if (sloganList.size() == 1) {
            slogan = sloganList.get(0);
        } else {
            int index = new Random().nextInt(sloganList.size());
            LogUtil.log("SunmiPrintHelper", new Object[]{index});
            if (index > sloganList.size() - 1) {
                slogan = "禁止未成年人吸烟";
            } else {
                slogan = sloganList.get(index);
            }

        }
        return slogan;
    }

    /**
     * Builds a newline-terminated dash line with the text set in the middle. In mode 1, empty text
     * gives 32 dashes, a 4-character text gives 12 + 4 + 12 = 28 characters, and other lengths get
     * 10 dashes on each side. Other modes give 48 dashes, or 20 or 18 dashes on each side.
     */
    private String buildSeparator(int type, String slogan) {
        StringBuilder builder = new StringBuilder();
        if (type == 1) {
            if (TextUtils.isEmpty(slogan)) {
                builder.append("--------------------------------\n");
            } else {
                if (slogan.length() == 4) {
                    builder.append("------------");
                    builder.append(slogan);
                    builder.append("------------\n");
                } else {
                    builder.append("----------");
                    builder.append(slogan);
                    builder.append("----------\n");
                }
            }
        } else {
            if (TextUtils.isEmpty(slogan)) {
                builder.append("------------------------------------------------\n");
            } else {
                if (slogan.length() == 4) {
                    builder.append("--------------------");
                    builder.append(slogan);
                    builder.append("--------------------\n");
                } else {
                    builder.append("------------------");
                    builder.append(slogan);
                    builder.append("------------------\n");
                }
            }
        }
        return builder.toString();
    }
}
