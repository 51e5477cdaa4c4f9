// Stand-in for Advanced Rocketry: a space station at (posX, posZ) of dimension -2, orbiting a planet.
package zmaster587.advancedRocketry.api.stations;

import zmaster587.advancedRocketry.dimension.*;

public class ISpaceObject {
    public final int posX, posZ;
    private final int id;
    private final DimensionProperties props;

    public ISpaceObject(int id, int posX, int posZ, int planetId) {
        this.id = id; this.posX = posX; this.posZ = posZ;
        props = new DimensionProperties(DimensionManager.spaceId, "Station " + id);
        setOrbitingBody(planetId);
    }

    public int getId() { return id; }
    public int getOrbitingPlanetId() { return props.parentPlanet; }
    public DimensionProperties getProperties() { return props; }

    /** Takes the planet's star and orbital distance. */
    public void setOrbitingBody(int planetId) {
        DimensionProperties planet = DimensionManager.getInstance().getDimensionProperties(planetId);
        props.parentPlanet = planetId;
        props.star = planet.star;
        props.orbitalDist = planet.orbitalDist;
    }
}
