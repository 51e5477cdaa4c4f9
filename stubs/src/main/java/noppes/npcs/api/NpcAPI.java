// Stand-in for CustomNPCs: the API; quests, clones and players kept in memory, factions also in a file.
package noppes.npcs.api;

import java.io.*;
import java.util.*;
import net.minecraft.entity.*;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.*;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import noppes.npcs.api.entity.*;
import noppes.npcs.api.handler.data.*;
import noppes.npcs.controllers.data.Faction;
import noppes.npcs.entity.EntityCustomNpc;

public class NpcAPI {
    private static NpcAPI instance = new NpcAPI();
    private final EventBus events = new EventBus();
    private final Map<UUID, IPlayer> players = new HashMap<>();
    private final Factions factions = new Factions();
    private final Quests quests = new Quests();
    private final Clones clones = new Clones();

    public static NpcAPI Instance() { return instance; }
    public static void reset() { instance = new NpcAPI(); }
    public EventBus events() { return events; }
    public Factions getFactions() { return factions; }
    public Quests getQuests() { return quests; }
    public Clones getClones() { return clones; }
    public ICustomNpc createNPC(World world) { return new EntityCustomNpc(world).wrappedNPC; }

    public IEntity<?> getIEntity(Entity e) {
        if (e instanceof EntityCustomNpc) return ((EntityCustomNpc) e).wrappedNPC;
        if (!(e instanceof EntityPlayer)) return e instanceof EntityLivingBase ? new IEntityLivingBase<>((EntityLivingBase) e) : e == null ? null : new IEntity<>(e);
        IPlayer p = players.get(e.func_110124_au());
        if (p == null || p.getMCEntity() != e) players.put(e.func_110124_au(), p = new IPlayer((EntityPlayer) e, p));
        return p;
    }

    public static class Factions {
        private final List<Faction> all = new ArrayList<>(Arrays.asList(new Faction(0, "Default")));
        public Faction get(int id) { return id >= 0 && id < all.size() ? all.get(id) : null; }
        /**
         * color is ignored here; CustomNPCs keeps it as the faction's colour.
         */
        public Faction create(String name, int color) { all.add(new Faction(all.size(), name)); return all.get(all.size() - 1); }

        /** Keeps each faction's id and name in file, as the host keeps them with the world. */
        public void write(File file) {
            NBTTagList list = new NBTTagList();
            for (Faction faction : all) {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74768_a("id", faction.getId());
                tag.func_74778_a("name", faction.getName());
                list.func_74742_a(tag);
            }
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74782_a("factions", list);
            file.getParentFile().mkdirs();
            try {
                CompressedStreamTools.func_74799_a(tag, new FileOutputStream(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public void read(File file) throws IOException {
            if (!file.exists()) return;
            NBTTagList list = CompressedStreamTools.func_74796_a(new FileInputStream(file)).func_150295_c("factions", 10);
            all.clear();
            for (int i = 0; i < list.func_74745_c(); i++) all.add(new Faction(list.func_150305_b(i).func_74762_e("id"), list.func_150305_b(i).func_74779_i("name")));
        }
    }

    public static class Quests {
        private final List<IQuestCategory> categories = new ArrayList<>();
        public List<IQuestCategory> categories() { return categories; }
        public IQuestCategory addCategory() { categories.add(new IQuestCategory()); return categories.get(categories.size() - 1); }
        public IQuest get(int id) {
            for (IQuestCategory c : categories) for (IQuest q : c.quests()) if (q.getId() == id) return q;
            return null;
        }
    }

    public static class Clones {
        private final Map<String, NBTTagCompound> all = new LinkedHashMap<>();
        public Map<String, NBTTagCompound> getAll() { return all; }
    }
}
