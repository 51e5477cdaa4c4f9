// Stand-in for Advanced Rocketry: a planet's, moon's or station's properties (a station's id is -2).
package zmaster587.advancedRocketry.dimension;

import java.util.*;
import zmaster587.advancedRocketry.api.dimension.IDimensionProperties;
import zmaster587.advancedRocketry.api.dimension.solar.StellarBody;

public class DimensionProperties implements IDimensionProperties {
    public int averageTemperature, rotationalPeriod = 24000;
    public boolean hasRings, gasGiant;
    public float gravitationalMultiplier = 1;
    public double baseOrbitTheta, orbitTheta, orbitalDist, orbitalPhi, prevOrbitalTheta;
    public StellarBody star;
    /** The planet a moon or station orbits; -1 for a planet. */
    public int parentPlanet = -1;
    public Atmosphere atmosphere = Atmosphere.VACUUM;
    private final int id;
    private final String name;

    public DimensionProperties(int id, String name) { this.id = id; this.name = name; }
    public int getId() { return id; }
    public String getName() { return name; }
    public StellarBody getStar() { return star; }
    public boolean isStation() { return id == DimensionManager.spaceId; }
    public boolean isMoon() { return parentPlanet != -1 && !isStation(); }
    public DimensionProperties getParentProperties() { return DimensionManager.getInstance().getDimensionProperties(parentPlanet); }
    public boolean isGasGiant() { return gasGiant; }
    public Atmosphere getAtmosphere() { return atmosphere; }
    public boolean hasAtmosphere() { return atmosphere != Atmosphere.VACUUM; }
    /**
     * Density here is fixed: 100 with any atmosphere but vacuum, 0 without; Advanced Rocketry
     * itself returns the dimension's stored density.
     */
    public int getAtmosphereDensity() { return hasAtmosphere() ? 100 : 0; }
    public boolean isHabitable() { return atmosphere.isBreathable() && !gasGiant; }
    public boolean hasBlackHole() { return star.isBlackHole(); }

    public Set<Integer> getChildPlanets() {
        Set<Integer> moons = new HashSet<>();
        for (DimensionProperties p : DimensionManager.getInstance().getAll()) if (p.isMoon() && p.parentPlanet == id) moons.add(p.id);
        return moons;
    }
}
