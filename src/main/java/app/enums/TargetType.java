/*
 * Fixed integer IDs for three event targets, read through the public id field.
 */
package app.enums;

/**
 * Event targets by the ID that GET /Video1st/Events/Targets reports for each.
 */
public enum TargetType {
    CUSTOMER(1),
    STOCK(2),
    PUBLISH(3);

    public final int id;

    TargetType(int id) {
        this.id = id;
    }
}
