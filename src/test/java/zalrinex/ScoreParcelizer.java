package zalrinex;

public class ScoreParcelizer {

    public static Score read(ZalriNex parcel) {
        Score score = new Score(0, null);
        if (parcel.readField(1)) {
            score.points = parcel.readInt();
        }
        if (parcel.readField(2)) {
            score.player = parcel.readString();
        }
        return score;
    }

    public static void write(Score score, ZalriNex parcel) {
        parcel.writeField(1);
        parcel.writeInt(score.points);
        parcel.writeField(2);
        parcel.writeString(score.player);
    }
}
