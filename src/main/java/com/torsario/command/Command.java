package com.torsario.command;

import com.torsario.abstracts.Registerable;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

/**
 * A subcommand of /sgmc, registered in the {@link CommandRegistry} under its name.
 */
public abstract class Command extends Registerable<String, Command> {

    private final String description;

    public Command(String name, String description) {
        super(name);
        this.description = description;
    }

    public String getName() {
        return this.getIdentifier();
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * @param parameters - the whole argument array of /sgmc, the subcommand at [0]
     */
    public abstract void processCommandForPlayer(EntityPlayer player, String[] parameters);

    public abstract void processCommandForCommandBlock(String[] parameters);

    public abstract void processCommandForConsole(String[] parameters);

    /**
     * Roles that may run the command even when it is OP only.
     */
    public abstract ArrayList<String> validForRoles();

    public abstract boolean isOPOnly();
}
