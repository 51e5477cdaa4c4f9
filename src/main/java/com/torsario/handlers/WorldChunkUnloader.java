/*
 * Works out which loaded chunks of one server world lie away from players, forced-chunk tickets,
 * the world spawn and the stored spawns, and hands those chunks to the chunk provider.
 * unloadChunks drives the process: it rebuilds chunksToUnload through populateChunksToUnload and
 * then passes each coordinate to the provider. Each keep set is built by groupedChunksFinder, a
 * flood fill over loaded chunks bounded by a radius around a seed. When the world's provider is
 * not a ChunkProviderServer, the set stays empty and a count of 0 is logged.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraftforge.common.util.FakePlayer;

public class WorldChunkUnloader {
    private World world;
    /**
     * Recreated on every populateChunksToUnload call, so results from an earlier run never carry
     * over.
     */
    private HashSet<ChunkPos> chunksToUnload;
    /**
     * Start time used to report the elapsed milliseconds in the log line.
     */
    private long initialTime;

    public WorldChunkUnloader(World world) {
        this.world = world;
    }

    /**
     * A scanline flood fill: for each dequeued chunk it widens the row east and west across
     * contiguous loaded chunks, adds the whole row, and enqueues loaded chunks directly above and
     * below it. radiusLimit bounds each axis distance from the seed, which keeps the group inside
     * a square of side 2r+1; 0 means no bound. Example: with radius 3, seed (0,0) and row 0 loaded
     * from -5 to 5, west stops at -3 and east at 3, which adds 7 chunks. An unloaded seed gives an
     * empty set.
     */
    private HashSet<ChunkPos> groupedChunksFinder(HashSet<ChunkPos> loadedChunks, ChunkPos seed, int radiusLimit) {
        LinkedList<ChunkPos> queue = new LinkedList<ChunkPos>();
        HashSet<ChunkPos> groupedChunks = new HashSet<ChunkPos>();

        if(!loadedChunks.contains(seed)) {
            return groupedChunks;
        }

        queue.add(seed);

        while(!queue.isEmpty()) {
            ChunkPos chunk = queue.remove();
            // A chunk can be queued several times by neighbouring rows, so chunks already grouped
            // are skipped.
            if(!groupedChunks.contains(chunk)) {
                // Extend chunk to line
                int west = chunk.field_77276_a;
                while(loadedChunks.contains(new ChunkPos(west - 1, chunk.field_77275_b))
                     && (radiusLimit == 0 || Math.abs(west - 1 - seed.field_77276_a) <= radiusLimit)
                     ) { west--; }
                int east = chunk.field_77276_a;
                while(loadedChunks.contains(new ChunkPos(east + 1, chunk.field_77275_b))
                      && (radiusLimit == 0 || Math.abs(east + 1 - seed.field_77276_a) <= radiusLimit)
                      ) { east++; }
                // Add line to chunks in this group
                for(int x = west; x <= east; x++) {
                    groupedChunks.add(new ChunkPos(x, chunk.field_77275_b));
                    // The vertical bound is measured against the seed's row and not the current
                    // chunk's row, so the fill cannot drift beyond the radius.
                    if(loadedChunks.contains(new ChunkPos(x, chunk.field_77275_b + 1))
                        && (radiusLimit == 0 || Math.abs(chunk.field_77275_b + 1 - seed.field_77275_b) <= radiusLimit)
                    ) {
                        queue.add(new ChunkPos(x, chunk.field_77275_b + 1));
                    }
                    if(loadedChunks.contains(new ChunkPos(x, chunk.field_77275_b - 1))
                        && (radiusLimit == 0 || Math.abs(chunk.field_77275_b - 1 - seed.field_77275_b) <= radiusLimit)
                    ) {
                        queue.add(new ChunkPos(x, chunk.field_77275_b - 1));
                    }
                }
            }
        }

        return groupedChunks;
    }

    private void populateChunksToUnload() {
        this.chunksToUnload = new HashSet<>();

        // Only a ChunkProviderServer can list loaded chunks and queue them, so other providers
        // leave nothing to unload.
        if (this.world.func_72863_F() instanceof ChunkProviderServer) {
            HashSet<ChunkPos> loadedChunks = new HashSet<>();
            HashSet<ChunkPos> playerLoadedChunks = new HashSet<>();
            HashSet<ChunkPos> forceLoadedChunks = new HashSet<>();
            HashSet<ChunkPos> spawnLoadedChunks = new HashSet<>();

            List<EntityPlayer> listPlayers = this.world.field_73010_i;

            int CHUNK_WIDTH = 16;
            // Players keep chunks within 16/2+1+3 = 12 of their own chunk; tickets and spawns keep
            // chunks within 0+3 = 3. These sums are never 0, so every fill here is bounded.
            int PLAYER_RADIUS = CHUNK_WIDTH / 2 + 1;
            int TICKET_RADIUS = 0;
            int SPAWN_RADIUS = 0;

            int PLAYER_LIMIT = 3;
            int TICKET_LIMIT = 3;
            int SPAWN_LIMIT = 3;

            // Loaded chunks

            for (Chunk chunk : ((ChunkProviderServer) this.world.func_72863_F()).func_189548_a()) {
                loadedChunks.add(chunk.func_76632_l());
            }

            // Player chunks

            int radiusLimit = PLAYER_RADIUS + PLAYER_LIMIT;

            for (EntityPlayer player : listPlayers) {
                // Fake players are skipped so that they do not keep chunks loaded.
                if (player instanceof FakePlayer) {
                    continue;
                }

                ChunkPos playerChunkCoords = new ChunkPos(player.field_70176_ah, player.field_70164_aj);

                playerLoadedChunks.addAll(groupedChunksFinder(loadedChunks, playerChunkCoords, radiusLimit));
            }

            // Ticket chunks

            radiusLimit = TICKET_RADIUS + TICKET_LIMIT;

            for (ChunkPos coord : this.world.getPersistentChunks().keySet()) {
                forceLoadedChunks.addAll(groupedChunksFinder(loadedChunks, coord, radiusLimit));
            }

            // Spawn chunks

            radiusLimit = SPAWN_RADIUS + SPAWN_LIMIT;
            // floorDiv rounds toward negative infinity, so a coordinate of -1 maps to chunk -1
            // rather than 0.
            ChunkPos spawnChunkCoords = new ChunkPos(
                Math.floorDiv(this.world.func_175694_M().func_177958_n(), CHUNK_WIDTH),
                Math.floorDiv(this.world.func_175694_M().func_177952_p(), CHUNK_WIDTH)
            );

            spawnLoadedChunks.addAll(groupedChunksFinder(loadedChunks, spawnChunkCoords, radiusLimit));

            // Spawn data chunks

            for (Spawn s : SpawnData.getSpawns()) {
                ChunkPos spawnChunkPos = new ChunkPos(s.getSpawnLocation());

                spawnLoadedChunks.addAll(groupedChunksFinder(loadedChunks, spawnChunkPos, radiusLimit));
            }

            // A loaded chunk is queued only when none of the three keep sets contains it.
            for (ChunkPos coord : loadedChunks) {
                if (!playerLoadedChunks.contains(coord) && !forceLoadedChunks.contains(coord) && !spawnLoadedChunks.contains(coord))  {
                    chunksToUnload.add(coord);
                }
            }
        }
    }
    public void unloadChunks() {
        this.initialTime = System.currentTimeMillis();
        this.populateChunksToUnload();

        if (this.world.func_72863_F() instanceof ChunkProviderServer) {
            for (ChunkPos coord : chunksToUnload) {
                Chunk c = ((ChunkProviderServer) this.world.func_72863_F()).func_186026_b(coord.field_77276_a, coord.field_77275_b);
                ((ChunkProviderServer) this.world.func_72863_F()).func_189549_a(c);
            }
        }

        // The elapsed time covers both building the set and queuing the chunks.
        CoreAPI.sendConsoleEntry("Queued " + chunksToUnload.size() + " chunks for unload in dimension " + this.world.field_73011_w.getDimension() + " in " + (System.currentTimeMillis() - this.initialTime) + " milliseconds.", ConsoleMessageType.INFO);
    }
}
