// Stand-in for Advanced Rocketry: a star.
package zmaster587.advancedRocketry.api.dimension.solar;

import java.util.*;
import zmaster587.advancedRocketry.dimension.*;

public class StellarBody {
    private final int id, posX, posZ, temperature, color;
    private final String name;
    private final float size;
    private final boolean blackHole;

    public StellarBody(int id, String name, int posX, int posZ, int temperature, float size, int color, boolean blackHole) {
        this.id = id; this.name = name; this.posX = posX; this.posZ = posZ;
        this.temperature = temperature; this.size = size; this.color = color; this.blackHole = blackHole;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public int getPosX() { return posX; }
    public int getPosZ() { return posZ; }
    public int getTemperature() { return temperature; }
    public float getSize() { return size; }
    public int getColorRGB8() { return color; }
    public boolean isBlackHole() { return blackHole; }
    /**
     * Always empty in this stub, while in Advanced Rocketry a star can hold sub-stars, which this
     * list returns.
     */
    public List<StellarBody> getSubStars() { return Collections.emptyList(); }

    public List<DimensionProperties> getPlanets() {
        List<DimensionProperties> planets = new ArrayList<>();
        for (DimensionProperties p : DimensionManager.getInstance().getAll()) if (p.star == this && p.parentPlanet == -1 && !p.isStation()) planets.add(p);
        return planets;
    }
}
