// Stand-in for SGCraft: a stargate's base; it connects to one other gate.
package mod.gcewing.sg.tileentity;

public class SGBaseTE extends net.minecraft.tileentity.TileEntity {
    private SGBaseTE connected;

    public SGBaseTE getConnectedGate() { return connected; }

    public boolean connect(SGBaseTE target) {
        if (target == this || connected != null || target.connected != null) return false;
        connected = target;
        target.connected = this;
        return true;
    }
}
