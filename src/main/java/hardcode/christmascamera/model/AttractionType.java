/*
 * The three kinds of attraction, stored by AttractionRLM as codes 1, 2 and 3.
 */
package hardcode.christmascamera.model;

public enum AttractionType {
    TREE,
    BETHLEHEM,
    ADVENT_CALENDAR
}
