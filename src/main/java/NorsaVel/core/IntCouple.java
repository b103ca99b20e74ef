package NorsaVel.core;

/**
 * This class represents a couple of values (x value, y value), the key of the binary weight
 * maps. Two couples are equal when both values are.
 */
public class IntCouple {

    public int x;
    public int y;

    public IntCouple(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntCouple)) {
            return false;
        }
        IntCouple other = (IntCouple) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
