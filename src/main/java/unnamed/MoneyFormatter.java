/*
 * Turns amounts into display strings. convertMoney scales values of 10000 and above into 万元 with
 * two decimals, and formatAmount adds thousands separators.
 */
package unnamed;

import com.zenvelix.account.data.entity.MoneyConvertEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MoneyFormatter {

    public static MoneyConvertEntity convertMoney(float money) {
        MoneyConvertEntity convertEntity = new MoneyConvertEntity();
        convertEntity.moneyOriginal = money;//原金额
        final int NUMBER_PRECISION = 2;
        // The value is rounded half up to two places first, e.g. 12345 becomes 12345.00. In the 万元
        // branch it is divided by 10000 and rounded again to 1.23.
        BigDecimal bigDecimal = BigDecimal.valueOf(money).setScale(NUMBER_PRECISION, BigDecimal.ROUND_HALF_UP);
        float MONEY_SCALE = 10000;
        if (money >= MONEY_SCALE) {
            convertEntity.unit = "万元";
            convertEntity.moneyShow = bigDecimal.divide(new BigDecimal(MONEY_SCALE), NUMBER_PRECISION, BigDecimal.ROUND_HALF_UP).setScale(NUMBER_PRECISION).toString();
        } else {
            convertEntity.unit = "元";
            convertEntity.moneyShow = bigDecimal.toString();
        }
        return convertEntity;
    }

    public static String formatAmount(String amount) {
        DecimalFormat df = new DecimalFormat();
        String style = ",##0.00";
        df.applyPattern(style);
        df.setRoundingMode(RoundingMode.DOWN);
        // Truncates instead of rounding, e.g. "1234.567" gives "1,234.56" with default-locale
        // symbols. A string that does not parse as a double throws NumberFormatException.
        return df.format(Double.parseDouble(amount));
    }
}
