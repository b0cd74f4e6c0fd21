/*
 * Realm-stored record of one attraction with its name, texts, address, location and an integer
 * type code. getType turns the code into AttractionType, where 1, 2 and 3 map to the three kinds
 * and any other value, including the default 0, yields TREE, and getNumericType converts back.
 * Public getters and setters pass through the realmGet$ and realmSet$ methods, which here read and
 * write the fields directly and which a Realm proxy subclass can override. getImageName falls back
 * to a placeholder file chosen by type when no image name is stored.
 */
package hardcode.christmascamera.model;

import io.realm.AttractionRLMRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class AttractionRLM extends RealmObject implements AttractionRLMRealmProxyInterface {
    public static final String ATTRACTION_ID_KEY = "ATTRACTION_ID";
    /**
     * Returned by getNumericType only when no case matches; 2 is the BETHLEHEM code.
     */
    public static final int DEFAULT_TYPE_NUMERIC = 2;

    static final String DEFAULT_IMAGE_TREE = "placeholder_tree.png";
    static final String DEFAULT_IMAGE_BETHLEHEM = "placeholder_bethlehem.png";

    /**
     * When this instance is a Realm proxy, its object context is injected at construction.
     */
    public AttractionRLM() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    private int id;

    /**
     * Realm requires name, stickerName and address to be non-null when stored.
     */
    @Required
    private String name;
    @Required
    private String stickerName;
    private String desc;
    private String imageName;
    /**
     * Raw code rather than the enum; see getType for the mapping.
     */
    private int typeRaw;
    private String shortName;
    private String workingHours;
    private String owner;
    @Required
    private String address;
    private LocationRLM location;

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getDesc() {
        return realmGet$desc();
    }

    /**
     * A stored name wins; otherwise typeRaw 2 gives placeholder_bethlehem.png and any other code,
     * such as 0 or 7, gives placeholder_tree.png.
     */
    public String getImageName() {
        if (realmGet$imageName() != null) return realmGet$imageName();
        return getType() == AttractionType.BETHLEHEM ? DEFAULT_IMAGE_BETHLEHEM : DEFAULT_IMAGE_TREE;
    }

    /**
     * Unknown codes fall back to TREE, so getNumericType(getType()) returns 1 for them rather than
     * the stored value.
     */
    public AttractionType getType() {
        switch (realmGet$typeRaw()) {
            case 1: return AttractionType.TREE;
            case 2: return AttractionType.BETHLEHEM;
            case 3: return AttractionType.ADVENT_CALENDAR;
            default: return AttractionType.TREE;
        }
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setDesc(String desc) {
        realmSet$desc(desc);
    }

    public void setImageName(String imageName) {
        realmSet$imageName(imageName);
    }

    /**
     * Takes the raw integer code; getNumericType converts an AttractionType to it.
     */
    public void setType(int raw) {
        realmSet$typeRaw(raw);
    }

    public String getShortName() {
        return realmGet$shortName();
    }

    public String getWorkingHours() {
        return realmGet$workingHours();
    }

    public String getStickerName() { return realmGet$stickerName(); }

    public String getOwner() {
        return realmGet$owner();
    }

    public void setLocation(LocationRLM location) {
        realmSet$location(location);
    }

    public LocationRLM getLocation() {
        return realmGet$location();
    }

    /**
     * Returns a new, empty, modifiable list on each call.
     */
    public static List<AttractionRLM> mockAttractions() {
        return new ArrayList<>();
    }

    /**
     * Inverse of getType for codes 1 to 3; a null argument throws NullPointerException, as
     * switching on a null enum does.
     */
    public static Integer getNumericType(AttractionType attractionType) {
        switch (attractionType) {
            case TREE: return 1;
            case BETHLEHEM: return 2;
            case ADVENT_CALENDAR: return 3;
        }
        return DEFAULT_TYPE_NUMERIC;
    }

    /**
     * The realm accessors below access only this object's own fields.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageName() {
        return imageName;
    }

    @Override
    public LocationRLM realmGet$location() {
        return location;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$owner() {
        return owner;
    }

    @Override
    public String realmGet$shortName() {
        return shortName;
    }

    @Override
    public String realmGet$stickerName() {
        return stickerName;
    }

    @Override
    public int realmGet$typeRaw() {
        return typeRaw;
    }

    @Override
    public String realmGet$workingHours() {
        return workingHours;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageName(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public void realmSet$location(LocationRLM location) {
        this.location = location;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$owner(String owner) {
        this.owner = owner;
    }

    @Override
    public void realmSet$shortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public void realmSet$stickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    @Override
    public void realmSet$typeRaw(int typeRaw) {
        this.typeRaw = typeRaw;
    }

    @Override
    public void realmSet$workingHours(String workingHours) {
        this.workingHours = workingHours;
    }
}
