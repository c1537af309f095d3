package zalrinex;

/**
 * An object that ZalriNex writes and reads through its parceling class: the class named
 * {@code <package>.<SimpleName>Parcelizer}, with static {@code read(ZalriNex)} and
 * {@code write(object, ZalriNex)}.
 */
public interface VersionedObject {
}
