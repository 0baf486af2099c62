package sm.suming.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class OrderUtils {
    public static String genNonceStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** A new trade number: the time to the millisecond and a random tail. */
    public static String genOutTradeNo() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + (1000 + new Random().nextInt(9000));
    }
}
