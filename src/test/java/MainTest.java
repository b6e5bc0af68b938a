/*
 * JUnit tests that start the game through Main.main, find the frame it shows, and pull the Main
 * instance out as the action listener of the first button. Main's private gardener, flower grid,
 * insect lists, button grid and labels are then read by reflection. Most tests reset the board
 * with knownBoard, then either click buttons through click, which presses on the EDT and closes
 * the message dialogs that open, or call a game step directly. A SecurityManager installed once
 * for the class turns System.exit into a recorded status instead of ending the JVM.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.gardaria.stud.h047500.Flower;
import hu.gardaria.stud.h047500.Gardener;
import hu.gardaria.stud.h047500.Insect;
import hu.gardaria.stud.h047500.TropicalFlower;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the game that Main.main opens, on a display (run under Xvfb). Main's private state is
 * reached by reflection; System.exit is trapped by a SecurityManager that records the status.
 */
public class MainTest
{
    /**
     * Written on the EDT by checkExit and read on the test thread, hence volatile; null means no
     * exit was asked for since start reset it.
     */
    private static volatile Integer exitStatus;
    private Frame window;
    private Main game;
    private Gardener janos;
    private Flower[][] flowers;
    /**
     * One raw list per cell, indexed x * 8 + y; for example cell (5,5) is index 45.
     */
    private ArrayList[] insects;
    private JButton[][] grid;

    @BeforeAll
    public static void trapExit()
    {
        // The empty checkPermission grants everything else, so only the exit check below can
        // refuse anything.
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(Permission perm)
            {
            }

            @Override
            public void checkExit(int status)
            {
                // JFrame.setDefaultCloseOperation(EXIT_ON_CLOSE) asks too; only Runtime.exit is
                // trapped.
                for (StackTraceElement e : new Throwable().getStackTrace())
                {
                    // Throwing stops the exit, and the exception unwinds into the doClick in
                    // click, which swallows it.
                    if (e.getClassName().equals("java.lang.Runtime") && e.getMethodName().equals("exit"))
                    {
                        exitStatus = status;
                        throw new SecurityException("System.exit(" + status + ")");
                    }
                }
            }
        });
    }

    @AfterAll
    public static void releaseExit()
    {
        // Removes the manager so exits in later test classes are not caught.
        System.setSecurityManager(null);
    }

    @BeforeEach
    public void start() throws Exception
    {
        exitStatus = null;
        Main.main(new String[0]);
        // Running an empty task and waiting for it means any work main queued on the EDT has
        // already run before the frames are searched.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });
        // A window disposed in close no longer shows, so only this test's frame matches.
        for (Frame f : Frame.getFrames())
        {
            if (f.isShowing())
            {
                window = f;
            }
        }
        // The cast holds only if Main itself is registered as the first button's first listener.
        game = (Main) firstButton(window).getActionListeners()[0];
        janos = (Gardener) field("janos");
        flowers = (Flower[][]) field("flowerArray");
        insects = (ArrayList[]) field("insectArray");
        grid = (JButton[][]) field("grid");
    }

    @AfterEach
    public void close()
    {
        // Without dispose, the next start could still find this frame showing.
        window.dispose();
    }

    @Test
    public void startShowsFullBoard() throws Exception
    {
        int tropical = 0;
        int occupied = 0;
        // Expects plain flowers at 12, tropical ones at 18, exactly 15 tropical, 7 insects with at
        // most one per cell, and only cells at Manhattan distance 1 from the gardener enabled.
        for (int x = 0; x < 8; x++)
        {
            for (int y = 0; y < 8; y++)
            {
                if (flowers[x][y] instanceof TropicalFlower)
                {
                    tropical++;
                    assertEquals(18, flowers[x][y].getVitality());
                }
                else
                {
                    assertEquals(Flower.class, flowers[x][y].getClass());
                    assertEquals(12, flowers[x][y].getVitality());
                }
                int size = insects[x * 8 + y].size();
                assertTrue(size <= 1);
                occupied += size;
                boolean neighbour = Math.abs(janos.getX() - x) + Math.abs(janos.getY() - y) == 1;
                assertEquals(neighbour, grid[x][y].isEnabled());
            }
        }
        assertEquals(15, tropical);
        assertEquals(7, occupied);
        // Both coordinates are 0 or 7, so the gardener starts on a corner.
        assertTrue(janos.getX() % 7 == 0 && janos.getY() % 7 == 0);
        String panel = ((JLabel) field("label")).getText();
        assertTrue(panel.contains("<font size=8>1</font>") && panel.contains("12/12"));
        assertTrue(panel.contains("64/64") && panel.contains("Rovarok</td>"));
    }

    @Test
    public void helpButtonOpensRules() throws Exception
    {
        String text = click((JButton) field("helpButton"));
        assertTrue(text.startsWith("<html>Játékleírás:"));
    }

    @Test
    public void moveSpendsStepAndKillsInsects() throws Exception
    {
        // Cell (0,1) is index 1 and (5,5) is index 45; clicking the diagonal (1,1) must neither
        // move the gardener nor spend a step.
        knownBoard();
        insects[1].add(new Insect());
        insects[1].add(new Insect());
        insects[45].add(new Insect());
        click(grid[1][1]);
        assertEquals(0, janos.getX());
        assertEquals(0, janos.getY());
        assertEquals(12, janos.getStep());
        click(grid[0][1]);
        assertEquals(1, janos.getY());
        assertEquals(11, janos.getStep());
        assertEquals(0, insects[1].size());
        assertEquals(1, game.insectCount());
        assertFalse(grid[0][1].isEnabled());
        assertTrue(grid[0][0].isEnabled() && grid[1][1].isEnabled() && grid[0][2].isEnabled());
    }

    @Test
    public void twelfthStepEndsTheDay() throws Exception
    {
        // Odd k clicks (0,1) and even k clicks (0,2), so the gardener walks back and forth and the
        // twelfth click ends day 1.
        knownBoard();
        insects[63].add(new Insect());
        flowers[3][3].setVitality(10);
        flowers[5][0].setVitality(0);
        insects[40].add(new Insect());
        String text = null;
        for (int k = 1; k <= 12; k++)
        {
            text = click(grid[0][k % 2 == 1 ? 1 : 2]);
        }
        // After the day: the gardener is back on (0,0) with 12 steps, the insect at 63 (7,7) has
        // eaten its flower from 12 to 10, and one is born at 54 (6,6). The insect at 40 sits on a
        // dead flower at (5,0), so it leaves; (4,0) ends at 10 and (3,3) regrows from 10 to 12.
        assertTrue(text.startsWith("Nincs több lépés!"));
        assertEquals(2, janos.getDay());
        assertEquals(12, janos.getStep());
        assertEquals(0, janos.getX());
        assertEquals(0, janos.getY());
        assertEquals(10, flowers[7][7].getVitality());
        assertEquals(12, flowers[3][3].getVitality());
        assertEquals(1, insects[63].size());
        assertEquals(1, insects[54].size());
        assertEquals(0, insects[40].size());
        assertEquals(10, flowers[4][0].getVitality());
    }

    @Test
    public void clearingLastInsectWins() throws Exception
    {
        knownBoard();
        insects[1].add(new Insect());
        // The only insect sits on (0,1), so moving there clears the board, shows the win message
        // and exits with 0.
        String text = click(grid[0][1]);
        assertTrue(text.contains("Nyertél!"));
        assertEquals(Integer.valueOf(0), exitStatus);
    }

    @Test
    public void dayWithoutLivingFlowerLoses() throws Exception
    {
        // Every flower is dead except (7,7) at 2, and 11 steps are spent, so the next click is the
        // twelfth. The day's feeding should bring (7,7) to 0, since three insects take 12 to 6 in
        // insectsEatAndStarve, or 2 each.
        knownBoard();
        for (int x = 0; x < 8; x++)
        {
            for (int y = 0; y < 8; y++)
            {
                flowers[x][y].setVitality(0);
            }
        }
        flowers[7][7].setVitality(2);
        insects[63].add(new Insect());
        for (int k = 0; k < 11; k++)
        {
            janos.decreaseStep();
        }
        String text = click(grid[0][1]);
        assertTrue(text.contains("Vesztettél!"));
        assertEquals(Integer.valueOf(0), exitStatus);
    }

    @Test
    public void insectsEatAndStarve()
    {
        // Index 18 is (2,2), 36 is (4,4) and 54 is (6,6); eatFlower is called directly, with no
        // click.
        knownBoard();
        flowers[2][2].setVitality(3);
        insects[18].add(new Insect());
        insects[18].add(new Insect());
        for (int k = 0; k < 3; k++)
        {
            insects[36].add(new Insect());
        }
        flowers[6][6].setVitality(0);
        insects[54].add(new Insect());
        insects[54].add(new Insect(3));
        game.eatFlower();
        // Two insects empty a flower at 3 and both survive. Three insects take 12 to 6. On a dead
        // flower only the Insect(3) remains, still at power 3.
        assertEquals(0, flowers[2][2].getVitality());
        assertEquals(2, insects[18].size());
        assertEquals(6, ((Insect) insects[18].get(1)).getPower());
        assertEquals(6, flowers[4][4].getVitality());
        assertEquals(0, flowers[6][6].getVitality());
        assertEquals(1, insects[54].size());
        assertEquals(3, ((Insect) insects[54].get(0)).getPower());
    }

    @Test
    public void unvisitedFlowersRegrowUpToTheirCap()
    {
        // The gardener stands on (0,0) after knownBoard, yet it regrows from 10 to 12.
        knownBoard();
        flowers[0][0].setVitality(10);
        flowers[0][1].setVitality(0);
        flowers[0][2].setVitality(10);
        insects[2].add(new Insect());
        flowers[0][3] = new TropicalFlower();
        flowers[0][4] = new TropicalFlower(0, 16, 0);
        game.flowerRegeneration();
        // A dead flower stays at 0, a flower with an insect stays at 10, and tropical flowers rise
        // to or stay at 18.
        assertEquals(12, flowers[0][0].getVitality());
        assertEquals(0, flowers[0][1].getVitality());
        assertEquals(10, flowers[0][2].getVitality());
        assertEquals(18, flowers[0][3].getVitality());
        assertEquals(18, flowers[0][4].getVitality());
        assertEquals(12, flowers[0][5].getVitality());
    }

    @Test
    public void newbornTakesFirstFreeLivingNeighbourWithoutWrapping()
    {
        knownBoard();
        insects[8].add(new Insect());
        flowers[0][0].setVitality(0);
        insects[1].add(new Insect(0));
        Insect first = new Insect();
        Insect second = new Insect();
        insects[40].add(first);
        insects[40].add(second);
        game.insectBorn();
        // The parents' list must be the same two objects in order. Index 7 is 8 − 1 in the flat
        // array but lies at (0,7), on another row, so it must stay empty.
        assertEquals(Arrays.asList(first, second), insects[40]);
        assertEquals(1, insects[32].size());
        assertEquals(1, insects[33].size());
        assertEquals(1, insects[8].size());
        assertEquals(1, insects[1].size());
        assertEquals(0, insects[7].size());
        assertEquals(1, insects[9].size());
    }

    @Test
    public void insectsLeaveDeadCells()
    {
        knownBoard();
        // Index 27 is (3,3) and 19 is (2,3); with (3,3) and (2,2) dead, both insects are expected
        // on 19.
        flowers[3][3].setVitality(0);
        insects[27].add(new Insect());
        insects[27].add(new Insect());
        flowers[2][2].setVitality(0);
        // Every neighbour of the corner (7,7) is dead too; the insect must still end on exactly
        // one of 54, 55 or 62.
        flowers[7][7].setVitality(0);
        flowers[7][6].setVitality(0);
        flowers[6][6].setVitality(0);
        flowers[6][7].setVitality(0);
        insects[63].add(new Insect());
        game.moveInsect();
        assertEquals(0, insects[27].size());
        assertEquals(2, insects[19].size());
        assertEquals(0, insects[63].size());
        assertEquals(1, insects[54].size() + insects[55].size() + insects[62].size());
    }

    /** No insects, plain flowers at 12, the gardener on the top-left corner. */
    private void knownBoard()
    {
        // i / 8 and i % 8 give the same (x, y) as the index x * 8 + y used for insects.
        for (int i = 0; i < 64; i++)
        {
            insects[i].clear();
            flowers[i / 8][i % 8] = new Flower();
        }
        janos.setStart(0);
        // Repaints from the reset arrays, which the click tests rely on for enabled buttons.
        game.paintCells();
    }

    private Object field(String name) throws Exception
    {
        // getDeclaredField sees only fields declared in Main; setAccessible opens the private
        // ones.
        Field f = Main.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(game);
    }

    private static JButton firstButton(Container c)
    {
        // Depth-first in component order, so the first JButton found in the frame's container tree
        // wins.
        for (Component child : c.getComponents())
        {
            JButton found = child instanceof JButton ? (JButton) child
                    : child instanceof Container ? firstButton((Container) child) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** Clicks like a player on the EDT; closes each message dialog it opens and returns its text. */
    private static String click(final JButton button) throws Exception
    {
        // Set in finally, so a click ended by a trapped exit still stops the wait loop.
        final AtomicBoolean done = new AtomicBoolean();
        // invokeLater, not invokeAndWait, because doClick blocks while a modal JOptionPane is
        // open. The test thread must stay free to close it.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    button.doClick(0);
                }
                catch (SecurityException exit)
                {
                    // System.exit, recorded in exitStatus
                }
                finally
                {
                    done.set(true);
                }
            }
        });
        String text = null;
        // Gives the click 10 seconds to finish before failing.
        long end = System.currentTimeMillis() + 10000;
        while (!done.get() && System.currentTimeMillis() < end)
        {
            for (Window w : Window.getWindows())
            {
                if (w instanceof JDialog && w.isShowing())
                {
                    // Takes the first content-pane child to be the JOptionPane; if several dialogs
                    // open, only the last message is returned.
                    Object pane = ((JDialog) w).getContentPane().getComponent(0);
                    text = String.valueOf(((JOptionPane) pane).getMessage());
                    // Disposing the modal dialog lets the blocked doClick continue on the EDT.
                    w.dispose();
                }
            }
            Thread.sleep(20);
        }
        assertTrue(done.get());
        return text;
    }
}
