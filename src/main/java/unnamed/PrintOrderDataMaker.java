/*
 * Lays out one sales receipt from a PrintEntity through a TextPrinter chosen by paper size. It
 * goes section by section: slogan, receipt-type banner, store and cashier details, product table,
 * totals, payment line, QR code, optional member details, closing greeting, then a paper cut. The
 * slogan comes from pickAdText, and the type and payment labels come from PrintEntity's helpers.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PrintOrderDataMaker {


    /**
     * printWidth and maxLength are only forwarded to the Printer58 or Printer80 constructor.
     */
    private int printWidth;
    private int maxLength;
    Context context;
    private PrintEntity entity;

    public PrintOrderDataMaker(Context context, int printWidth, int maxLength, PrintEntity entity) {
        this.printWidth = printWidth;
        this.maxLength = maxLength;
        this.context = context;
        this.entity = entity;
    }

    /**
     * Returns two chunks: the bytes taken after the first centering, and the rest from finish. Any
     * exception, such as a null printProductEntities list, discards everything and returns an
     * empty list rather than a partial receipt.
     */
    public List<byte[]> buildReceiptBytes(int paperSize) {
        List<byte[]> bytesList = new ArrayList<>();
        try {
            TextPrinter textPrinter;
            // Only exactly 58 selects Printer58; every other size, 0 included, uses Printer80.
            if (paperSize == 58) {
                textPrinter = new Printer58(maxLength, printWidth);
            } else {
                textPrinter = new Printer80(maxLength, printWidth);
            }

            textPrinter.setAlignCenter();
            bytesList.add(textPrinter.takeBytes());
            textPrinter.lineFeed();

            /* 广告位开始 */
            textPrinter.setAlignCenter();
            textPrinter.setBoldOn();
            textPrinter.setCharSize(1);
            textPrinter.writeText(pickAdText());
            textPrinter.lineFeed();
            textPrinter.setBoldOff();
            textPrinter.lineFeed();

            /* 单据类型开始 */
            textPrinter.setAlignCenter();
            textPrinter.setCharSize(0);
            if (TextUtils.isEmpty(entity.getTypeStr())) {
                textPrinter.printDivider();
            } else {
                // Centers the type label between dashes, counting each label character as two
                // columns. For example, if getNameColumnWidth returned 32, a 4-character label
                // gives (32 - 8) / 2 = 12 dashes on each side. Integer division drops any odd
                // remainder.
                textPrinter.printDashes((textPrinter.getNameColumnWidth() - entity.getTypeStr().length() * 2) / 2);
                textPrinter.writeText(entity.getTypeStr());
                textPrinter.printDashes((textPrinter.getNameColumnWidth() - entity.getTypeStr().length() * 2) / 2);
            }
            textPrinter.lineFeed();

            /* 标题 */
            textPrinter.setAlignCenter();
            textPrinter.writeText("示例品牌-" + entity.storeName);
            textPrinter.lineFeed();

            /* 门店信息 */
            textPrinter.setAlignLeft();
            textPrinter.writeText("门店：" + entity.storeName);
            textPrinter.lineFeed();
            textPrinter.writeText("收银：" + entity.phone + "（" + entity.name + "）");
            textPrinter.lineFeed();
            textPrinter.writeText("单号：" + entity.orderNo);
            textPrinter.lineFeed();
            textPrinter.writeText("时间：" + entity.date);
            textPrinter.lineFeed();

            /* 分割线 */
            textPrinter.setAlignCenter();
            textPrinter.printDivider();
            textPrinter.lineFeed();


            /* 表头 */
            textPrinter.setAlignLeft();
            textPrinter.writeFourColumns("商品名称", "单价", "数量", "小计", 16);
            for (int i = 0; i < entity.printProductEntities.size(); i++) {
                PrintProductEntity printProductEntity = entity.printProductEntities.get(i);
                textPrinter.writeFourColumns(printProductEntity.productName, printProductEntity.price, printProductEntity.count, printProductEntity.totalPrice, 16);
                textPrinter.lineFeed();
            }

            /* 总计 */
            textPrinter.setAlignLeft();
            textPrinter.lineFeed();
            // The two-space string fills the unit-price column, which has no total.
            textPrinter.writeFourColumns("总计", "  ", entity.totalCount, entity.totalPrice, 16);

            /* 分割线 */
            textPrinter.setAlignCenter();
            textPrinter.printDivider();
            textPrinter.lineFeed();

            /* 支付方式*/
            textPrinter.setAlignLeft();
            textPrinter.writeJustifiedLine("原价：" + entity.originalPrice, "优惠：" + entity.preferentialPrice, 0);
            textPrinter.lineFeed();

            textPrinter.setAlignLeft();
            textPrinter.writeJustifiedLine("支付方式：" + entity.getTypePayStr(), "实收：" + entity.realityPrice, 0);
            textPrinter.lineFeed();

            /* 二维码 */
            textPrinter.lineFeed();
            textPrinter.setAlignCenter();
            textPrinter.writeQrCode(entity.qrCoderUrl, 8, 0);
            textPrinter.lineFeed();
            textPrinter.setAlignCenter();
            textPrinter.writeText("扫码领取积分或开发票");
            textPrinter.lineFeed();

            /* 分割线 */
            textPrinter.printDivider();
            textPrinter.lineFeed();

            // Member lines print only when a member phone exists and userLoginType is not the
            // non-member code 2.
            if (!TextUtils.isEmpty(entity.memberPhone) && !entity.isNotCustomer()) {
                textPrinter.setAlignLeft();
                textPrinter.writeText("会员：" + entity.memberPhone);
                textPrinter.lineFeed();
                textPrinter.writeText("会员号：" + entity.memberCode);
                textPrinter.lineFeed();
            }

            /* 结尾语 */
            textPrinter.setAlignCenter();
            textPrinter.setCharSize(1);
            textPrinter.writeText("欢迎光临");
            textPrinter.lineFeed();

            /* 尾部留白 */
            textPrinter.lineFeed();
            textPrinter.lineFeed();
            textPrinter.lineFeed();
            textPrinter.lineFeed();

            /* 切纸 */
            textPrinter.cutPaper();
            bytesList.add(textPrinter.finish());
        } catch (Exception e) {
            bytesList = new ArrayList<>();
        }

        return bytesList;
    }

    /**
     * Returns the fallback notice for a null or empty slogan list and the sole entry for a
     * one-item list. Otherwise it returns a uniformly random entry; nextInt(size) picks an index
     * in 0..size-1.
     */
    private String pickAdText() {
        List<String> strings = AppUtils.getSloganList();
        if (strings == null || strings.size() == 0) {
            return "禁止未成年人吸烟";
        }

        if (strings != null && strings.size() == 1) {
            return strings.get(0);
        }

        Random random = new Random();
        int index = random.nextInt(strings.size());
        LogUtil.debug("PrintOrderDataMaker", index);
        if (index > strings.size() - 1) {
            return "禁止未成年人吸烟";
        }
        return strings.get(index);
    }
}
