// Stand-in for Advanced Rocketry: what any planet's properties tell, and its atmosphere type.
package zmaster587.advancedRocketry.api.dimension;

public interface IDimensionProperties {
    String getName();
    boolean isGasGiant();
    boolean hasAtmosphere();
    Atmosphere getAtmosphere();

    enum Atmosphere {
        AIR, VACUUM, TOXIC;
        public boolean isBreathable() { return this == AIR; }
        public String getUnlocalizedName() { return name().toLowerCase(); }
    }
}
