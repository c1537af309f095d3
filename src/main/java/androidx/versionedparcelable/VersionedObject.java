package androidx.versionedparcelable;

/**
 * An object that VersionedParcel writes and reads through its parceling class: the class named
 * {@code <package>.<SimpleName>Parcelizer}, with static {@code read(VersionedParcel)} and
 * {@code write(object, VersionedParcel)}.
 */
public interface VersionedObject {
}
