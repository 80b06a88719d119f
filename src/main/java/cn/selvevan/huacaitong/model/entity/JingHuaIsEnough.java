/*
 * Holds three long counters with matching getters and setters; nothing here increments, resets or
 * bounds them, so callers make every update.
 */
package cn.selvevan.huacaitong.model.entity;

public class JingHuaIsEnough {

    /**
     * The counters are primitive longs, so each reads 0 until its setter runs and can never be
     * null; the setters also store negative values as given.
     */
    private long ThreeEndEncourage_Counter;
    private long OneDayEncourage_Counter;
    private long ThreeComboEncourage_Counter;

    public long getThreeEndEncourage_Counter() {
        return ThreeEndEncourage_Counter;
    }

    public void setThreeEndEncourage_Counter(long threeEndEncourage_Counter) {
        ThreeEndEncourage_Counter = threeEndEncourage_Counter;
    }

    public long getOneDayEncourage_Counter() {
        return OneDayEncourage_Counter;
    }

    public void setOneDayEncourage_Counter(long oneDayEncourage_Counter) {
        OneDayEncourage_Counter = oneDayEncourage_Counter;
    }

    public long getThreeComboEncourage_Counter() {
        return ThreeComboEncourage_Counter;
    }

    public void setThreeComboEncourage_Counter(long threeComboEncourage_Counter) {
        ThreeComboEncourage_Counter = threeComboEncourage_Counter;
    }
}
