/*
 * Writes a Score as field 1 (points) and field 2 (player), and reads it back into a Score that
 * starts at 0 and null, so any field missing from the parcel keeps that default.
 */
package androidx.versionedparcelable;

public class ScoreParcelizer {

    public static Score read(VersionedParcel parcel) {
        Score score = new Score(0, null);
        if (parcel.readField(1)) {
            score.points = parcel.readInt();
        }
        if (parcel.readField(2)) {
            score.player = parcel.readString();
        }
        return score;
    }

    public static void write(Score score, VersionedParcel parcel) {
        parcel.writeField(1);
        parcel.writeInt(score.points);
        parcel.writeField(2);
        parcel.writeString(score.player);
    }
}
