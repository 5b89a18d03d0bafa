package com.calvelor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.Main;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

// Main loads the mod once (its state is static); OUTPUT gets what it prints.
class SomethingAndSometimesTest {
    static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    static String banner;

    @BeforeAll
    static void loadMod() throws Exception {
        // The error stream is pointed at the same capture, and this must happen before load for
        // the banner to be caught.
        System.setOut(new PrintStream(OUTPUT, true));
        System.setErr(System.out);
        Main.load(SomethingAndSometimes.class.getName());
        banner = OUTPUT.toString();
    }

    @BeforeEach
    void reset() {
        // Keeping only the player makes the first spawned entity index 1 in every test.
        Main.level.entities.retainAll(List.of(Main.player));
        Main.player.teleportTo(0.5, 64, 0.5);
        Main.player.setDeltaMovement(Vec3.ZERO);
        Main.player.effects.clear();
        Main.player.sneaking = false;
    }

    static String console(String... lines) {
        OUTPUT.reset();
        for (String line : lines) Main.run(line);
        return OUTPUT.toString();
    }

    static void assertShows(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), line + " not in " + out);
    }

    static void assertAnnounced(String out, RealityPhase phase) {
        assertEquals(phase, RealityManager.getCurrentPhase());
        assertShows(out, "fadeIn=10", "TitleTextPacket[text=" + phase.getDisplayName(), "SubtitleTextPacket[text=" + phase.getDescription(),
                "  " + phase.getDisplayName() + "\n  " + phase.getDescription(), "BEACON_ACTIVATE", "BELL_BLOCK");
    }

    @Test
    void modLoadLogsItsBanner() {
        assertShows(banner, "Something And Sometimes: Mod successfully initialized!");
    }

    @Test
    void bothCommandNamesReportTheCurrentWhim() {
        String out = console("/sas set kinetic_overload", "/sas");
        // The text after the last chat marker from /sas must match the whole reply to
        // /somethingandsometimes.
        assertEquals(out.substring(out.lastIndexOf("chat:")), console("/somethingandsometimes"));
        assertShows(out, "whim: §b✦ SWIFT GUST ✦\n§7" + RealityPhase.KINETIC_OVERLOAD.getDescription());
    }

    @Test
    void nextFollowsTheOrderAndAnnouncesIt() {
        // Operator level is 0 for the middle two commands and 2 again for the final next, which
        // must land on STABLE.
        console("/sas set quantum_blink", "op 0", "/sas next", "/sas set starfall", "op 2");
        String out = console("/sas next");
        assertShows(out, "Something has changed...");
        assertAnnounced(out, RealityPhase.STABLE);
    }

    @Test
    void setTakesAnyCaseRefusesUnknownNamesAndCompletesTheSeven() {
        assertAnnounced(console("/sas set StarFall"), RealityPhase.STARFALL);
        assertShows(console("/sas set nowhere"), "Unknown whim: nowhere");
        assertEquals(RealityPhase.STARFALL, RealityManager.getCurrentPhase());
        assertShows(console("tab sas set "), List.of(RealityPhase.values()).toString());
    }

    @Test
    void timerStartsTheNextWhimWhenTheDurationRunsOut() {
        // With a duration of D, D-1 ticks keep the phase and the D-th tick moves to the next one.
        console("/sas set low_gravity", "tick " + (RealityPhase.LOW_GRAVITY.getDurationTicks() - 1));
        assertEquals(RealityPhase.LOW_GRAVITY, RealityManager.getCurrentPhase());
        assertAnnounced(console("tick 1"), RealityPhase.MIDAS_TRANSMUTATION);
    }

    @Test
    void gentleAirLightensPlayersAndLaunchesOnlyMobsHitByPlayers() {
        Main.player.fallDistance = 5;
        assertShows(console("/sas set low_gravity", "tick 1", "spawn zombie 3 64 0"), "effect JUMP_BOOST", "effect SLOW_FALLING");
        assertEquals(0, Main.player.fallDistance);

        LivingEntity zombie = (LivingEntity) Main.level.entities.get(1);
        // A hit with no attacker must not launch the zombie; hit 1 posts the same event with the
        // player as the source.
        NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(zombie, null));
        assertEquals(Vec3.ZERO, zombie.getDeltaMovement());
        assertShows(console("hit 1"), "particles PORTAL");
        assertEquals(new Vec3(0, 1.35, 0), zombie.getDeltaMovement());
    }

    static String breakRow(int y) {
        // Makes 200 breaks along x, 4 apart. Blocks persist across calls, so a row that was
        // already broken reads as air.
        return console(IntStream.range(0, 200).mapToObj(i -> "break " + 4 * i + " " + y + " 0").toArray(String[]::new));
    }

    @Test
    void bountifulEarthEnrichesOnlyBrokenStoneWhileItLasts() {
        console("/sas set stable");
        assertFalse(breakRow(20).contains("spawned"));
        console("/sas set midas_transmutation");
        assertFalse(breakRow(70).contains("spawned"));
        assertShows(breakRow(10), "TOTEM_OF_UNDYING", "AMETHYST_CLUSTER_BREAK", "spawned item", "-> GOLD_ORE", "HAPPY_VILLAGER");
    }

    @Test
    void swiftGustHastensPlayersAndMovingOnesLeaveFlames() {
        String still = console("/sas set kinetic_overload", "tick 1");
        assertShows(still, "effect SPEED", "effect HASTE");
        assertFalse(still.contains("FLAME"));
        // move gives the player a motion of 0.3 along x, so the next tick prints FLAME.
        assertShows(console("move 0.3 0", "tick 1"), "particles FLAME");
    }

    @Test
    void darkTideMonstersNearPlayersPullLifeAndOnlyMonstersDropRelics() {
        console("/sas set void_singularity", "spawn zombie 10 64 0", "spawn pig 13 64 0", "spawn zombie 33 64 0", "spawn pig 30 64 0");
        // Ticks up to the next multiple of 20: at game time 47 that is 13 ticks, ending at 60.
        assertShows(console("tick " + (20 - Main.level.getGameTime() % 20)), "particles WITCH x8 at 10.0");
        // Entity 2 is the pig at x=13, which is pulled 0.12 toward lower x; the pig at x=30 keeps
        // no motion.
        assertEquals(new Vec3(-0.12, 0, 0), Main.level.entities.get(2).getDeltaMovement());
        assertEquals(Vec3.ZERO, Main.level.entities.get(4).getDeltaMovement());
        // Removing entity 2 leaves the zombie at x=10 as entity 1.
        assertEquals("", console("kill 2"));
        assertShows(console("kill 1"), "particles REVERSE_PORTAL", "spawned item");
    }

    @Test
    void starfallDropsAStarAndARewardAtTheSurfaceNearAPlayer() {
        assertShows(console("/sas set starfall", "tick " + (40 - Main.level.getGameTime() % 40)), "END_ROD", "TOTEM_OF_UNDYING", "FIREWORK", "AMETHYST_BLOCK_CHIME");
        Vec3 reward = Main.level.entities.get(1).position();
        // 2*15*15 = 450 is the squared distance to a corner of the square reaching 15 from the
        // origin, so any x and z within ±15 pass.
        assertTrue(reward.y() == 65 && reward.horizontalDistanceSqr() <= 2 * 15 * 15);
    }

    @Test
    void frayedVeilBlinksThroughAWall() {
        // The feet at block 0,64,0 and a click at x=2 give stepX=1. Block 3 has air at 64 and 65,
        // so the player lands at 3.5,64,0.5, with particles one block above each end.
        assertShows(console("setblock 2 64 0 stone", "/sas set quantum_blink", "sneak", "use 2 64 0", "list"), "PORTAL x30 at 0.5 65.0",
                "TELEPORT at 0.5 64.0", "PORTAL x30 at 3.5 65.0", "TELEPORT at 3.5 64.0", "0: ServerPlayer at Vec3[x=3.5, y=64.0, z=0.5]");
    }

    static void assertStays(String... lines) {
        console(lines);
        assertEquals(0.5, Main.player.getX(), String.join(", ", lines));
    }

    @Test
    void frayedVeilLeavesThePlayerInPlaceUnlessEveryConditionHolds() {
        assertStays("setblock 2 64 0 stone", "/sas set stable", "sneak", "use 2 64 0");
        // The sneak left on by the line above is turned off before use, then turned on again for
        // the lines that follow.
        assertStays("/sas set quantum_blink", "sneak", "use 2 64 0", "sneak");
        Main.player.mainHand = new ItemStack(Items.DIAMOND);
        assertStays("use 2 64 0");
        Main.player.mainHand = ItemStack.EMPTY;
        assertStays("use 2 64 0 off");
        Main.player.teleportTo(0.5, 64, 5.5);
        // Stone fills x 2 to 10 at z 5, so all eight blocks past the click at x=2 are blocked.
        assertStays(IntStream.rangeClosed(2, 11).mapToObj(x -> x > 10 ? "use 2 64 5" : "setblock " + x + " 64 5 stone").toArray(String[]::new));
    }
}
