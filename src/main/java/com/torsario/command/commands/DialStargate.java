/*
 * The /sgmc dial subcommand. An OP-only command for the Admin role that connects the stargate of
 * the player's current dimension to the stargate of a named dimension. Each end is looked up in
 * StargateMCMap by dimension name; the target is checked before the source, and the connection is
 * tried only when both exist. Only players can run it.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

import mod.gcewing.sg.tileentity.SGBaseTE;
import mod.gcewing.sg.util.StargateMCMap;

public class DialStargate extends Command {

    public DialStargate() {
        super("dial", "Dials the named dimension's stargate from the one of your dimension");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The target name comes from parameters[1]; a missing argument or a dimension without a
        // gate gives the usage message.
        SGBaseTE to = gate(parameters.length < 2 ? null : parameters[1]);
        if (to == null) {
            CoreAPI.sendMessage(player, "Usage: /sgmc dial DIMNAME (a dimension with a stargate)", true);
            return;
        }
        // The source name is the Advanced Rocketry name of the player's dimension; a dimension
        // with no properties has no name and therefore no gate.
        DimensionProperties props = DimensionManager.getInstance().getDimensionProperties(player.field_70170_p.field_73011_w.getDimension());
        SGBaseTE from = gate(props == null ? null : props.getName());
        if (from == null) {
            CoreAPI.sendMessage(player, "There is no stargate in this dimension!", true);
            return;
        }
        // connect returns false when it does not link the gates, which is reported to the player
        // as an already connected gate.
        if (from.connect(to))
            CoreAPI.sendMessage(player, "Dialed " + parameters[1], false);
        else
            CoreAPI.sendMessage(player, "Failed to dial, a stargate is already connected!", true);
    }

    private SGBaseTE gate(String dimName) {
        // hasGate is asked first, so getReceivingGate is only called for names StargateMCMap
        // knows; a null name yields null.
        return dimName != null && StargateMCMap.hasGate(dimName) ? StargateMCMap.getReceivingGate(dimName) : null;
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<String> validForRoles() {
        ArrayList<String> roles = new ArrayList<>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }
}
