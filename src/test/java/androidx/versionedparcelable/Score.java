package androidx.versionedparcelable;

/**
 * A VersionedObject of the tests, parceled by ScoreParcelizer.
 */
public class Score implements VersionedObject {
    public int points;
    public String player;

    public Score(int points, String player) {
        this.points = points;
        this.player = player;
    }
}
