// Stand-in for io.realm.AttractionRLMRealmProxyInterface, which Realm's annotation processor generates
// from the fields of hardcode.christmascamera.model.AttractionRLM.
package io.realm;

import hardcode.christmascamera.model.LocationRLM;

/**
 * Field accessors of AttractionRLM, one getter and one setter per stored field.
 */
public interface AttractionRLMRealmProxyInterface {

    String realmGet$address();

    String realmGet$desc();

    int realmGet$id();

    String realmGet$imageName();

    LocationRLM realmGet$location();

    String realmGet$name();

    String realmGet$owner();

    String realmGet$shortName();

    String realmGet$stickerName();

    int realmGet$typeRaw();

    String realmGet$workingHours();

    void realmSet$address(String address);

    void realmSet$desc(String desc);

    void realmSet$id(int id);

    void realmSet$imageName(String imageName);

    void realmSet$location(LocationRLM location);

    void realmSet$name(String name);

    void realmSet$owner(String owner);

    void realmSet$shortName(String shortName);

    void realmSet$stickerName(String stickerName);

    void realmSet$typeRaw(int typeRaw);

    void realmSet$workingHours(String workingHours);
}
