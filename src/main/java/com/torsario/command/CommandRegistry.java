/*
 * Builds the set of commands the mod offers by creating one instance of each command class and
 * registering it. Each command passes its own name and description to the Command base, as
 * CreateTemplateCmd does with "createstructure". Adding a new command means adding a register call
 * here.
 */
package com.torsario.command;

import com.torsario.abstracts.Registry;
import com.torsario.command.commands.ClearPlayerData;
import com.torsario.command.commands.CreateTemplateCmd;
import com.torsario.command.commands.DelRootSpawn;
import com.torsario.command.commands.DialStargate;
import com.torsario.command.commands.ForceGenStructure;
import com.torsario.command.commands.GenNpcCmd;
import com.torsario.command.commands.GenStructureCmd;
import com.torsario.command.commands.GenstructureNewRace;
import com.torsario.command.commands.GetDimensionInfo;
import com.torsario.command.commands.GotoRootSpawnCommand;
import com.torsario.command.commands.GotoplayerCommand;
import com.torsario.command.commands.HelpCommand;
import com.torsario.command.commands.ListRootSpawns;
import com.torsario.command.commands.LocationViewCommand;
import com.torsario.command.commands.SetDefaultSpawnCmd;
import com.torsario.command.commands.SetRootSpawnCommand;
import com.torsario.command.commands.SetWorldSpawnCommand;
import com.torsario.command.commands.Unstuck;
import com.torsario.command.commands.WarpCalcCommand;
import com.torsario.command.commands.WorldProtectionCommand;
import com.torsario.command.commands.getActiveChannel;
import com.torsario.command.commands.getEntitiesOnDim;
import com.torsario.command.commands.getStationInfo;
import com.torsario.command.commands.getTilesOnDim;
import com.torsario.command.commands.listChannels;
import com.torsario.command.commands.purgeEntitiesOnDim;
import com.torsario.command.commands.purgeTilesOnDim;
import com.torsario.command.commands.setActiveChannel;
import com.torsario.command.commands.setStationPlanet;

public class CommandRegistry extends Registry<CommandRegistry, String, Command> {

    public CommandRegistry() {
        // Every command is built here with no arguments, so any setup a command needs must happen
        // in its own constructor.
        this.register(new HelpCommand());
        this.register(new GenStructureCmd());
        this.register(new WorldProtectionCommand());
        this.register(new LocationViewCommand());
        this.register(new GenNpcCmd());
        this.register(new SetDefaultSpawnCmd());
        this.register(new ClearPlayerData());
        this.register(new CreateTemplateCmd());
        this.register(new GenstructureNewRace());
        this.register(new ForceGenStructure());
        //Dial cmd for quick dialing
        this.register(new DialStargate());
        //Gets player unstuck
        this.register(new Unstuck());
        // The spawn commands are registered one after another, but each line is a separate command
        // and each can be removed on its own.
        this.register(new SetWorldSpawnCommand());
        this.register(new DelRootSpawn());
        this.register(new ListRootSpawns());
        this.register(new SetRootSpawnCommand());
        this.register(new GotoRootSpawnCommand());
        this.register(new GotoplayerCommand());
        //Gets entities on a dimension for info
        this.register(new getEntitiesOnDim());
        //Purges all entities in a dimension for maintenance
        this.register(new purgeEntitiesOnDim());
        //Gets full info on a dimension
        this.register(new GetDimensionInfo());
        //Purges all tiles in a dimension for maintenance
        this.register(new purgeTilesOnDim());
        //Gets tiles on a dimension for info
        this.register(new getTilesOnDim());
        //Sets our active chat channel
        this.register(new setActiveChannel());
        //Outputs our current channel
        this.register(new getActiveChannel());
        //Lists all available system channels
        this.register(new listChannels());
        // A command left out of this constructor is not in this registry, even if its class exists
        // in the commands package.
        this.register(new WarpCalcCommand());
        this.register(new setStationPlanet());
        this.register(new getStationInfo());
    }
}
