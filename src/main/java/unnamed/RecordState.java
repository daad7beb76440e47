/*
 * Each state carries a fixed int code: pause 0, record 1, stop 2.
 */
package unnamed;

public enum RecordState {
    PAUSE(0),
    RECORD(1),
    STOP(2);

    public final int value;

    RecordState(int value) {
        this.value = value;
    }
}
