/*
 * Runs the compiled plug-in inside the in-process server and compares all printed output, log
 * lines and player messages alike, with the expected text. start builds a fresh server in the
 * temporary folder and must come before run. Both clear the shared buffer first, so each assertion
 * sees only the output of its own call.
 */
package nl.cyrotor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KillsPay2Test {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Path config;

	// Starts the stand-in server on the built plug-in, after writing config.yml when one is given.
	private String start(String yml, String... options) throws Exception {
		// Set even when no yml is given, so tests can read the file that the plug-in saves itself.
		config = folder.getRoot().toPath().resolve("plugins/KillsPay2/config.yml");
		if(yml != null) {
			Files.createDirectories(config.getParent());
			Files.writeString(config, yml);
		}
		out.reset();
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"), Arrays.asList(options));
		// Loads the plug-in from target/classes, which must hold the compiled code and its
		// plugin.yml.
		server.load(new File("target/classes"));
		return out.toString("UTF-8");
	}

	private String run(String... lines) throws Exception {
		out.reset();
		for(String line : lines) server.run(line);
		return out.toString("UTF-8");
	}

	private void bountyOnB() throws Exception {
		start(null);
		// Leaves a bounty of 40 on B, set by A, who keeps 60 of the 100 given.
		run("join A world killspay.setbounty", "join B world", "give A 100", "A /setbounty B 40");
	}

	@Test
	public void enable() throws Exception {
		assertEquals("INFO [KillsPay2] Succes!\n", start(null));
		// With no file present, the plug-in writes the bundled config.yml unchanged.
		assertTrue(Arrays.equals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config)));
		assertEquals("[A] §6 A doesn't have a bounty\n[A] §cThat player is not online\n", run("join A world killspay.setbounty", "A /bounty", "A /setbounty B 5"));
		String yml = "KillsPay:\n  killplayer:\n    amount: 25\n";
		// Restarting over the same folder makes the plug-in read this yml, which it must not
		// overwrite.
		start(yml);
		assertEquals("[A] §6You killed §aB §6and got §a25 Dollar\nA: 25.0\n", run("join A world killspay.use", "join B world", "kill A B", "balance A"));
		assertEquals(yml, Files.readString(config));
	}

	@Test
	public void noEconomy() throws Exception {
		for(String option : new String[] {"--no-vault", "--no-economy"}) {
			// Without Vault or without an economy service the plug-in ends up disabled, so /bounty
			// is unknown and kills pay nothing.
			assertEquals("WARNING [KillsPay2] Failed to get an Economy, is Vault installed?\n", start(null, option));
			assertEquals("[A] Unknown command\nA: 0.0\n", run("join A world killspay.use", "join B world", "A /bounty", "kill A B", "mob A zombie", "balance A"));
		}
	}

	@Test
	public void mobKill() throws Exception {
		start(null);
		// Only A's zombie pays 5; the cow, C in the nether and B without killspay.use earn
		// nothing.
		assertEquals("[A] §6You killed a §aZOMBIE §6and got §a5 Dollars\nA: 5.0\nC: 0.0\nB: 0.0\n", run("join A world killspay.use", "join C nether killspay.use",
				"join B world", "mob A zombie", "mob A cow", "mob C zombie", "mob B zombie", "balance A", "balance C", "balance B"));
	}

	@Test
	public void playerKill() throws Exception {
		start(null);
		// Only A killing B pays; the self-kill and B, who lacks killspay.use, get nothing.
		assertEquals("[A] §6You killed §aB §6and got §a10 Dollar\nA: 10.0\n", run("join A world killspay.use", "join B world", "kill A B", "kill A A", "kill B A", "balance A"));
		start("KillsPay:\n  killplayer:\n    percentage: 10\n    playerpays: true\n");
		// Percentage 10 with playerpays moves 10% of B's 250, that is 25, from B to A.
		assertEquals("[A] §6You killed §aB §6and got §a25 Dollar\n[B] §6A killed you, you lost §c25 Dollar\nA: 25.0\nB: 225.0\n",
				run("join A world killspay.use", "join B world", "give B 250", "kill A B", "balance A", "balance B"));
		start("KillsPay:\n  killplayer:\n    killplayer: false\n");
		assertEquals("A: 0.0\n", run("join A world killspay.use", "join B world", "kill A B", "balance A"));
	}

	@Test
	public void setBounty() throws Exception {
		start(null);
		// Refused bounties move no money, and B, lacking killspay.setbounty, gets no reply at all.
		assertEquals("[A] x is not a number...\n[A] -5 is not a valid amount...\n[A] You dont have enough money!\n[A] §cThat player is not online\nB: 100.0\n",
				run("join A world killspay.setbounty", "join B world", "give A 100", "give B 100",
						"A /setbounty B x", "A /setbounty B -5", "A /setbounty B 500", "A /setbounty Z 5", "B /setbounty A 5", "balance B"));
		assertEquals("[A] §a 40 §6 is has been taken from your account and put on §2 B §6 head\n[A] §6 A §6 has put a bounty of §a 40 §6 on B\n"
				+ "[B] §6 A §6 has put a bounty of §a 40 §6 on B\n[A] B already has a bounty!\nA: 60.0\n", run("A /setbounty B 40", "A /setbounty B 10", "balance A"));
		assertTrue(Files.readString(config).contains("  bounty:\n    B:\n      amount: 40.0\n      setby: A\n"));
	}

	@Test
	public void bounty() throws Exception {
		bountyOnB();
		assertEquals("[A] §6 B has a bounty of §a 40.0\n[B] §6 B has a bounty of §a 40.0\n[A] §6 A doesn't have a bounty\n[A] §cThat player is not online\n"
				+ "[CONSOLE] §6 B has a bounty of §a 40.0\n", run("A /bounty B", "B /bounty", "A /bounty", "A /bounty Z", "CONSOLE /bounty B"));
	}

	@Test
	public void collectBounty() throws Exception {
		bountyOnB();
		run("join C world killspay.use");
		assertEquals("[C] §6 You collected a bounty!  §a40.0§6 is added to your account\n[A] §6The bounty on B has been collected by C\n"
				+ "[B] §6The bounty on B has been collected by C\n[C] §6The bounty on B has been collected by C\n[A] §6 B doesn't have a bounty\nC: 40.0\n",
				run("kill C B", "A /bounty B", "balance C"));
		// Collecting removes B's entry, and a new bounty on B is then accepted.
		assertTrue(Files.readString(config).contains("  bounty: {}\n"));
		assertTrue(run("A /setbounty B 10").startsWith("[A] §a 10 §6 is has been taken"));
	}

	@Test
	public void greeting() throws Exception {
		start(null);
		String hi = " §5Ohai baws! Look at the cool plugin they are using!\n";
		// Dave joins too but is not greeted.
		assertEquals("[AuthorAlphaX]" + hi + "[xAuthorBeta]" + hi, run("join AuthorAlphaX world", "join xAuthorBeta world", "join Dave world"));
	}
}
