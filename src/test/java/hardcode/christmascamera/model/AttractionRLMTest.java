/*
 * Sets each type code from 0 to 4 on one AttractionRLM and checks three things for each: the type
 * read back, the numeric code that type maps to, and the default image name. It then checks that
 * an explicit image name replaces that default.
 */
package hardcode.christmascamera.model;

import static hardcode.christmascamera.model.AttractionType.ADVENT_CALENDAR;
import static hardcode.christmascamera.model.AttractionType.BETHLEHEM;
import static hardcode.christmascamera.model.AttractionType.TREE;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** AttractionRLM's stored type codes and its image placeholders. */
public class AttractionRLMTest {

    /** Codes 0 and 4 are unknown: they read as TREE, whose code is 1. */
    @Test
    public void typeCodesReadBackAndPickTheImagePlaceholder() {
        AttractionRLM attraction = new AttractionRLM();
        AttractionType[] byCode = {TREE, TREE, BETHLEHEM, ADVENT_CALENDAR, TREE};
        for (int code = 0; code < byCode.length; code++) {
            attraction.setType(code);
            assertEquals(byCode[code], attraction.getType());
            // code % 4 == 0 maps codes 0 and 4 to 1, since both read back as TREE. Codes 1 to 3
            // keep their own value; for example, code 4 gives TREE and then 1.
            assertEquals(code % 4 == 0 ? 1 : code, (int) AttractionRLM.getNumericType(attraction.getType()));
            // Only code 2 expects the bethlehem placeholder, so ADVENT_CALENDAR (code 3) expects
            // the tree one too.
            assertEquals(code == 2 ? "placeholder_bethlehem.png" : "placeholder_tree.png", attraction.getImageName());
        }
        // Set only after the loop, so every placeholder check above runs with no explicit name.
        attraction.setImageName("tree_harbour.png");
        assertEquals("tree_harbour.png", attraction.getImageName());
    }
}
