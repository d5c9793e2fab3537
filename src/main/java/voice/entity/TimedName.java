/*
 * Pairs a name with a long time value in two public fields.
 */
package voice.entity;

public final class TimedName {
    public String name;
    public long time;

    public TimedName() {
        super();
    }

    public TimedName(String name, long time) {
        super();
        this.name = name;
        this.time = time;
    }
}
