/*
 * Saves a box of the world as a structure template file. The box runs from the block under the
 * player to coordinates given on the command line. The blocks, and the entities if asked for, are
 * captured into a Template. It is written as compressed NBT under the data directory's structures
 * folder and also handed to StructureHandler. Each stage catches its own failure and tells the
 * player, and an outer catch prints usage when parameters are missing.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.handlers.StructureHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.structure.template.Template;

public class CreateTemplateCmd extends Command{

    public CreateTemplateCmd() {
        super("createstructure", "Attempts to create the specified structure");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
    	// Chiefly catches ArrayIndexOutOfBoundsException when fewer than six parameters are given;
    	// parameters[0] is not read here.
    	try {
    		 //Variables to build the structure
    	    String templateName = parameters[1];
	        // The three values are used as absolute world coordinates for the far corner, not as
	        // offsets from the player.
	        String dx = parameters[2];
	        String dy = parameters[3];
	        String dz = parameters[4];
	        // Boolean.valueOf treats only "true" in any case as true, so a mistyped value quietly
	        // means no entities rather than an error.
	        String takeEntities = parameters[5];
	        // Created outside the capture try so the save step below can use the same instance.
	        Template template = new Template();
	        try {
	            //Get the blockpos below us
	            BlockPos source = player.func_180425_c().func_177971_a(new BlockPos(0, -1, 0));
	            BlockPos dest = new BlockPos (
	                    Integer.parseInt(dx),
	                    Integer.parseInt(dy),
	                    Integer.parseInt(dz)
	            );
	            CoreAPI.sendMessage(player,
	                    "Attempting to capture structure between : " + source.toString() + " and " + dest.toString(),
	                    false);
	            // The template takes the box's lowest corner and its size, not a second corner.
	            BlockPos corner = new BlockPos(Math.min(source.func_177958_n(), dest.func_177958_n()),
	                    Math.min(source.func_177956_o(), dest.func_177956_o()),
	                    Math.min(source.func_177952_p(), dest.func_177952_p()));
	            // Example: player standing at (10,65,20) gives source (10,64,20); with dest
	            // (100,100,100) the corner is (10,64,20) and the size is (91,37,81), since the +1
	            // counts both end blocks.
	            BlockPos size = new BlockPos(Math.abs(dest.func_177958_n() - source.func_177958_n()) + 1,
	                    Math.abs(dest.func_177956_o() - source.func_177956_o()) + 1,
	                    Math.abs(dest.func_177952_p() - source.func_177952_p()) + 1);
	            //Captures the blocks into our template, optionally with entities
	            template.func_186254_a(player.field_70170_p, corner, size, Boolean.valueOf(takeEntities), Blocks.field_189881_dj);
	            //Records the player as the template's author
	            template.func_186252_a(player.func_70005_c_());
	        } catch (Exception e) {
	        	//If there are problems..
	            CoreAPI.sendMessage(player,
	                    "Failed to generate structure, Exception: " + e.getMessage(),
	                    true);
	            e.printStackTrace();
	            // Returning here skips the save, so a bad coordinate (NumberFormatException) never
	            // writes a file.
	            return;
	        }
	        try {
	            // Spaces become underscores only in the file name; StructureHandler still gets the
	            // name as typed.
	            File file = new File(CoreAPI.getDataDir() + File.separator + "structures" + File.separator +
	            		templateName.replace(" ", "_") + ".nbt");
	           //Make sure the file doesn't exist
	            if (file.exists()) {
	                // An existing file is never overwritten; the player must choose another name.
	                CoreAPI.sendMessage(player, "Failed to generate structure: " + templateName +
	                        ", it exists already!", true);
	            } else {
	                //Write to file
	                NBTTagCompound tag = template.func_189552_a(new NBTTagCompound());
	                // Throws FileNotFoundException if the structures folder is missing, which the
	                // catch below reports as a save failure.
	                OutputStream stream = new FileOutputStream(file);
	                CompressedStreamTools.func_74799_a(tag, stream);
	                // Registered with StructureHandler only after the bytes have been written, so
	                // a failed write does not add the template.
	                StructureHandler.addTemplate(template,templateName);
	                CoreAPI.sendMessage(player, "Structure " + templateName + " was written to : "
	                        + file.getAbsolutePath() + " successfully!", false);
	           }
	        } catch (Exception ex) {
	            CoreAPI.sendMessage(player, "Failed to save structure: " + templateName +
	                    ", Exception: " + ex.getMessage(), true);
	            ex.printStackTrace();
	       }
    	} catch(Exception exc) {
    		CoreAPI.sendMessage(player, "General error with createstructure cmd.... it requires a Name, as well as 2 sets of coordinates and true/false whether or not to capture entities.", true);
    		CoreAPI.sendMessage(player, "The following example usage captures a structur on the players world, skipping the capture of entities.", true);
    		CoreAPI.sendMessage(player, "Example usage: /sgmc createstructure Test_Structure_Name 100 100 100 false", true);
    	}
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        // The command is only for players; console and command block calls throw.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<String> validForRoles() {
        // Only the "Admin" role is returned.
        ArrayList<String> roles = new ArrayList<>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        // Also marked as OP-only, on top of the role list.
        return true;
    }
}
