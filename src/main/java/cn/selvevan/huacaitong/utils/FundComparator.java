package cn.selvevan.huacaitong.utils;

import cn.selvevan.huacaitong.model.entity.PublicProduct;

import java.util.Comparator;

/**
 * Orders public funds by one column: type 1 = nav, 2 = dayReturn, 3 = unitYield and
 * 4 = yearlyRoe (the last two for money funds, numeric strings).
 * <p>
 * PublicFundFragment shows fund_icon_desc when it passes true and fund_icon_ascending when it
 * passes false, so true sorts from high to low and false from low to high. Values that are not
 * numbers go last either way.
 */
public class FundComparator implements Comparator<PublicProduct> {

    private final int mType;
    private final boolean mDesc;

    public FundComparator(int type, boolean desc) {
        mType = type;
        mDesc = desc;
    }

    @Override
    public int compare(PublicProduct p1, PublicProduct p2) {
        Double v1 = valueOf(p1);
        Double v2 = valueOf(p2);
        if (v1 == null || v2 == null) {
            return v1 == null ? (v2 == null ? 0 : 1) : -1;
        }
        return mDesc ? Double.compare(v2, v1) : Double.compare(v1, v2);
    }

    private Double valueOf(PublicProduct product) {
        if (product == null) {
            return null;
        }
        switch (mType) {
            case 1:
                return product.getNav();
            case 2:
                return product.getDayReturn();
            case 3:
                return parse(product.getUnitYield());
            case 4:
                return parse(product.getYearlyRoe());
            default:
                return null;
        }
    }

    private static Double parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            double d = Double.parseDouble(value.trim());
            return Double.isNaN(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
