/*
 * Runs a garden game on an 8×8 Swing board where a gardener clears insects from flowers before the
 * insects destroy them. Each cell is stored twice: as a Flower in a 2D array indexed [x][y], and
 * as an insect list in a flat array at index x*8+y. Every button click goes to actionPerformed,
 * which calls gardenerMove. When the gardener's steps run out, gardenerMove runs the day's phases
 * in a fixed order: moveInsect, eatFlower, flowerRegeneration, insectBorn. paintCells redraws the
 * whole board and side label after each change, and the program exits when either the flowers or
 * the insects are all gone.
 */
import hu.gardaria.stud.h047500.Flower;
import hu.gardaria.stud.h047500.Gardener;
import hu.gardaria.stud.h047500.Insect;
import hu.gardaria.stud.h047500.TropicalFlower;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Serves as the ActionListener for all 64 grid buttons and the help button, though the window
 * actually shown is the separate frame field, not this JFrame.
 */
public class Main extends JFrame implements ActionListener 
{
    private static final long serialVersionUID = 1L;
    /**
     * Holds the gardener's position, remaining steps and day counter; paintCells reads it, so it
     * must exist before the first repaint.
     */
    private Gardener janos;
    /**
     * Indexed [x][y], where x selects the grid row added to the layout and y the column.
     */
    private Flower[][] flowerArray;
    /**
     * Raw lists of Insect, one per cell at flat index x*8+y; callers cast each element back to
     * Insect.
     */
    private ArrayList[] insectArray;
    private JFrame frame;
    private JPanel table, panel;
    private JLabel label;
    private JButton helpButton;
    /**
     * Uses the same [x][y] indexing as flowerArray, so a button's position maps directly to a
     * cell.
     */
    private JButton[][] grid;
    /**
     * getResource returns null when an image is not on the classpath, and the HTML would then
     * contain the text "null" as its src.
     */
    private URL insectURL = Main.class.getResource("/Pix/pic_insect.png");
    private URL flowerURL = Main.class.getResource("/Pix/pic_flower.png");
    private URL tropicalURL = Main.class.getResource("/Pix/pic_tropical.png");
    public static final int PANEL = 200;
    public static final int WIDTH = 600;
    public static final int HEIGHT = 600; 
    /**
     * Number of cells (8×8); used as the length of the flat insect array and as the flower maximum
     * shown in the label.
     */
    public static final int PIECE = 64;
	
     /**
      * Returns a value from 0 to newLimit-1 using a fresh Random each call; newLimit must be
      * positive or nextInt throws.
      */
     public static int randomGenerator(int newLimit)
     {
        return new Random().nextInt(newLimit);
     }
    
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // Compares the event source against every button by reference, so a click on grid[i][j]
        // moves the gardener to (i, j).
        for (int i = 0; i < 8; i++) 
        {
            for (int j = 0; j < 8; j++) 
            {
                if (e.getSource() == grid[i][j]) 
                {
                    gardenerMove(i, j);
                }
            }
        }
        // The help button shares this listener, so its source check runs after the grid scan and
        // finds no match there.
        if (e.getSource() == helpButton) 
        {
            JOptionPane.showMessageDialog(null, "<html>Játékleírás:<br/><br/>A játék egy táblán zajlik, mely egy kertet szimbolizál. A kertben virágok és rovarok vannak. <br/>"
                + "A cél, hogy elpusztítsunk minden rovart és megvédjük a kert virágait. Ha ezt nem tesszük meg, <br/>akkor a kertünk virágait kipusztítják a rovarok. "
                + "Kezdetben minden mezőn van egy virág. <br/>Az összes virágból 15 különleges (trópusi), melynek maximális életenergiája 15. A normál virágnak pedig 12."
                + "<br/><br/>A táblán alaphelyzetben 7 rovar található (véletlenszerűen). Ezek minden nap esznek a virágokból, ezzel csökkentve"
                + "<br/>életenergiájukat 2-vel. Ha egy virágon nem élősködik rovar, regenerálódik (+2 életerő). Ha nem tudnak enni,"
                + "<br/>kezdeti energiájuk (6 életerő), 3-mal csökken. A rovarok minden körben egy újabb utódot hoznak létre."
                + "<br/>Az utódok átléphetnek a körülöttük lévő mezők egyikére. Ha a rovar elfogyasztja a virágot, mellyel egy mezőn van,"
                + "<br/>átléphet egy szomszédos mezőre."
                + "<br/><br/>A kertész minden nap a kert egy sarkából indul és tehet meg 12 lépést."
                + "<br/>Amelyik mezőre eljut, ott precíz munkát végez, az összes rovart kiirtja. Csak vízszintesen vagy függőlegesen"
                + "<br/>léphet egyet, átlósan nem. Mozgatni a színes gombokra kattintással lehet.</html>");
        }
    }
 
    public Main() 
    {
        // Must run first, because it creates the panels, label, button and frame that the layout
        // calls below configure.
        newGame();
        table.setLayout(new GridLayout(8,8));
        table.setSize(WIDTH,HEIGHT);
        helpButton.setText("Játékleírás");
        helpButton.addActionListener(this);
        panel.setLayout(new BorderLayout());
        panel.add("North", label);
        panel.add("South", helpButton);
        panel.setSize(PANEL, HEIGHT);
        frame.setLayout(new BorderLayout());
        frame.add("East", panel);
        frame.add("West", table);
        frame.setResizable(false); // ablak átméretezésének tiltása
        frame.setSize(WIDTH+PANEL, HEIGHT);
        frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
        // pack resizes the frame to its components' preferred sizes, replacing the size set just
        // above.
        frame.pack();
        frame.setVisible(true);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); 
        Dimension windowSize = frame.getSize(); 
        frame.setTitle("KerteszEsViragok v0.3 beta - MINTA.ABC");
        // Centres the window using its packed size and clamps to 0 so a window larger than the
        // screen stays at the top-left corner.
        frame.setLocation(Math.max(0, (screenSize.width - windowSize.width) / 2), 
        Math.max(0, (screenSize.height - windowSize.height) / 2)); // középre rendezés
    }
	
    /**
     * Builds the 64 buttons in row-major order to match the 8-column GridLayout, then paints them
     * once; janos must already exist because paintCells reads it.
     */
    public void makeTable() 
    {
        for (int x = 0; x < 8; x++) 
        {
            for (int y = 0; y < 8; y++) 
            {
                grid[x][y] = new JButton("");
                grid[x][y].setPreferredSize(new Dimension(75, 75));
                grid[x][y].setFont(new Font(Font.DIALOG, Font.PLAIN, 8));
                grid[x][y].setMinimumSize(new Dimension(75, 75));
                grid[x][y].addActionListener(this);
                grid[x][y].setMargin(new Insets(0, 0, 0, 0));
                table.add(grid[x][y]);
            }
        }
        // Paints the initial state, which also enables the gardener's starting neighbours.
        paintCells();
    }
	
    /**
     * Redraws every cell's HTML text and enabled state from the model, then refreshes the side
     * label with the current day, steps and counts.
     */
    public void paintCells() 
    {
        String insect = "";
        String flower = "";
        for (int x = 0; x < 8; x++) 
        {
            for (int y = 0; y < 8; y++) {
                // Enables only the four orthogonal neighbours of the gardener. His own cell and
                // all diagonal cells stay disabled, so every click is a single horizontal or
                // vertical step.
                if ((janos.getX() == x && janos.getY() + 1 == y)
                        || (janos.getX() == x && janos.getY() - 1 == y)
                        || (janos.getX() + 1 == x && janos.getY() == y)
                        || (janos.getX() - 1 == x && janos.getY() == y)) {
                    grid[x][y].setEnabled(true);
                } else {
                    grid[x][y].setEnabled(false);
                }
                // Converts (x, y) to the flat insect index; for example, (2, 3) gives 19.
                int k = x * 8 + y;
                if (insectArray[k].size() > 0) {
                    insect = "<td><img src='" + insectURL + "'></td>"
                            + "<td><i><b>x<font size=4>"
                            + insectArray[k].size()
                            + "</b></i></font></td>";
                } else {
                    insect = "";
                }
                flower = "";
                if (flowerArray[x][y].getVitality() > 0) {
                    // Compares the exact class name, so any Flower subclass, such as
                    // TropicalFlower, gets the tropical image.
                    if (flowerArray[x][y].getClass().getName().equals("hu.gardaria.stud.h047500.Flower")) {
                        flower = "<td><img src='" + flowerURL + "'></td>"
                                + "<td> <font size=4><b>"
                                + flowerArray[x][y].getVitality()
                                + "</b></font></td>";
                    } else {
                        flower = "<td><img src='" + tropicalURL + "'></td>"
                                + "<td> <font size=4><b>"
                                + flowerArray[x][y].getVitality()
                                + "</b></font></td>";
                    }

                }
                // The gardener's cell gets an extra header row; a cell with no living flower and
                // no insects renders an empty table.
                if (janos.getX() == x && janos.getY() == y) {
                    grid[x][y].setText("<html><table><tr>"
                            + "<td colspan=2 align=center><b><font size=4>KERTESZ</font></b></td>"
                            + "</tr><tr>"
                            + flower
                            + "</tr><tr>"
                            + insect
                            + "</tr></table></html>");
                } else {
                    grid[x][y].setText("<html><table><tr>"
                            + flower
                            + "</tr><tr>"
                            + insect
                            + "</tr></table></html>");
                }
                // Rebuilt inside the loop, so the label is rewritten 64 times per repaint with
                // identical text.
                label.setText("<html>Üdvözöllek a kertész és virágok játékban!"
                        + "<div align=center>"
                        + "<br/>Aktuális nap:<br/>"
                        + "<font size=8>" + janos.getDay() + "</font>"
                        + "<br/><br/>Fennmaradó lépések száma:<br/>"
                        + "<font size=8>" + janos.getStep()
                        + "/" + Gardener.MAXSTEP + "</font>"
                        + "<br/><br/>Rovarok száma:<br/>"
                        + "<font size=8>" + insectCount() + "</font>"
                        + "<br/><br/>Virágok száma:<br/>"
                        + "<font size=8>" + flowerCount() + "/"
                        + PIECE + "</font>"
                        + "<br/><br/>"
                        + "<table>"
                        + "<tr><td><img src='" + flowerURL + "'></td><td>Normál virágok</td></tr>"
                        + "<tr><td><img src='" + tropicalURL + "'></td><td>Trópusi virágok</td></tr>"
                        + "<tr><td><img src='" + insectURL + "'></td><td>Rovarok</td></tr>"
                        + "</table><br/><br/>"
                        + "Készítette: Minta Béla (MINTA.ABC)<br/>"
                        + "2011. április<br/>"
                        + "Szegedi Tudományegyetem<br/>"
                        + "Programozás I. kurzus<br/>"
                        + "Kötelező program: 4.feladat"
                        + "</div></html>");
                label.setBorder(new EmptyBorder(5, 5, 5, 5));
            }
        }
    }
	
    /**
     * Settles feeding for each occupied cell. Insects gain power on a living flower and lose it on
     * a dead one; insects at exactly zero power are removed. The flower then loses 2 vitality per
     * surviving insect, floored at 0. If no flower is left afterwards, the game shows a loss
     * dialog and exits.
     */
    public void eatFlower() 
    {
        for (int i = 0; i < PIECE; i++) 
        {
            // db is the insect count before any removal; the loops below depend on it matching the
            // list size.
            int db = insectArray[i].size();
            if (insectArray[i].size() > 0) 
            {
                int x = i / 8;
                int y = i % 8;
                if (flowerArray[x][y].getVitality() > 0) 
                {
                    for (int k = 0; k < db; k++) 
                    {
                        // Each pass takes the front insect and appends it to the back, so after db
                        // passes every insect has been adjusted once and the original order is
                        // restored.
                        Insect ins = (Insect) insectArray[i].get(0);
                        ins.setPower(ins.getPower() + 3);
                        insectArray[i].remove(ins);
                        insectArray[i].add(ins);
                    }
                } 
                else
                {
                    for (int k = 0; k < db; k++) 
                    {
                        Insect ins = (Insect) insectArray[i].get(0);
                        ins.setPower(ins.getPower() - 3);
                        insectArray[i].remove(ins);
                        insectArray[i].add(ins);
                    }
                }
                // Decrements both db and k after a removal, so the next insect, which shifts into
                // slot k, is not skipped.
                for (int k = 0; k < db; k++) 
                {
                    Insect ins = (Insect) insectArray[i].get(k);
                    if (ins.getPower() == 0) 
                    {
                        insectArray[i].remove(ins);
                        db--;
                        k--;
                    }
                }
                int newVitality;
                // Worked example: vitality 5 with 3 surviving insects gives 5-6 = -1, which is
                // stored as 0.
                if ((flowerArray[x][y].getVitality()-insectArray[i].size()*2)<0)
                {
                    newVitality = 0;
                }
                else 
                {
                    newVitality = flowerArray[x][y].getVitality() - insectArray[i].size()*2;
                }
                flowerArray[x][y].setVitality(newVitality);
            }
        }
        // Checked once after all cells are processed; repaints first so the final board is visible
        // behind the dialog.
        if (flowerCount()==0)
        {
            paintCells();
            JOptionPane.showMessageDialog(null, "<html>Vesztettél!<br/>Meghalt az összes virág! A rovarok győzedelmeskedtek!<br/>A OK-ra kattintva a program kilép!</html>");
            System.exit(0);
        }
    }
	
    /**
     * Adds 2 vitality to each living flower on an insect-free cell; dead flowers (vitality 0)
     * never come back here.
     */
    public void flowerRegeneration() 
    {
        for (int x = 0; x < 8; x++) 
        {
            for (int y = 0; y < 8; y++) 
            {
                int k = x * 8 + y;
                if (insectArray[k].size() == 0 && flowerArray[x][y].getVitality() != 0) 
                {
                    flowerArray[x][y].setVitality(flowerArray[x][y].getVitality() + 2);
                }
            }
        }
    }
	
    /**
     * Each insect with positive power produces one newborn. The newborn moves to the first
     * neighbour, in index order, that is on the board, has no insects and has a living flower;
     * otherwise it stays with its parent.
     */
    public void insectBorn() 
    {
        // Snapshots each cell's count first, so newborns appended or moved into a cell during this
        // pass are not treated as parents.
        int[] db = new int[PIECE];
	
        for (int i = 0; i < PIECE; i++) 
        {
            db[i] = insectArray[i].size();
        }
        for (int i = 0; i < PIECE; i++) 
        {
            for (int j = 0; j < db[i]; j++) 
            {
                Insect parent = (Insect) insectArray[i].get(j);
                // Reads parents by index j; this stays valid because only the newly appended last
                // entry is ever removed from this list.
                if (parent.getPower() > 0)
                {
                    insectArray[i].add(new Insect());
                    int[] coo = new int[8];
                    boolean[] enabled = new boolean[8];

                    for (int k = 0; k < 8; k++) 
                    {
                        enabled[k] = true;
                    }

                    // Neighbour slots: 0 up-left, 1 up, 2 up-right, 3 left, 4 right, 5 down-left,
                    // 6 down, 7 down-right. Left-column cells (i%8==0) lose slots 0, 3 and 5,
                    // right-column cells lose 2, 4 and 7, top-row cells lose 0–2, and bottom-row
                    // cells lose 5–7.
                    if (i % 8 == 0) 
                    {
                        enabled[5] = false;
                        enabled[3] = false;
                        enabled[0] = false;
                    }
                    if ((i + 1) % 8 == 0) 
                    {
                        enabled[7] = false;
                        enabled[4] = false;
                        enabled[2] = false;
                    }
                    if (i / 8 == 0) 
                    {
                        enabled[2] = false;
                        enabled[1] = false;
                        enabled[0] = false;
                    }
                    if (i / 8 == 7) 
                    {
                        enabled[7] = false;
                        enabled[6] = false;
                        enabled[5] = false;
                    }

                    // Neighbour indexes are offsets of ±1 and ±8 in the flat array; for example, i
                    // = 9 gives 0, 1, 2, 8, 10, 16, 17, 18.
                    coo[0] = i - 8 - 1;
                    coo[1] = i - 8;
                    coo[2] = (i - 8) + 1;
                    coo[3] = i - 1;
                    coo[4] = i + 1;
                    coo[5] = (i + 8) - 1;
                    coo[6] = i + 8;
                    coo[7] = (i + 8) + 1;
                    // The newborn was just appended, so it is the last entry. Only it may move to
                    // a neighbouring cell; the originals keep their indices for get(j).
                    Insect ins = (Insect) insectArray[i].get(insectArray[i].size() - 1);

                    // x and y may be computed from a negative index here, but they are only used
                    // after the bounds check below.
                    for (int k = 0; k < 8; k++) 
                    {
                        int x = coo[k] / 8;
                        int y = coo[k] % 8;
                        // The range check covers the top and bottom edges, while enabled[k] stops
                        // a left or right neighbour from wrapping onto the next row.
                        if ((coo[k] >= 0) && (coo[k] < PIECE)) 
                        {
                            if (insectArray[coo[k]].size() == 0) 
                            {
                                if (flowerArray[x][y].getVitality() > 0) 
                                {
                                    if (enabled[k]) 
                                    {
                                        insectArray[i].remove(ins);
                                        insectArray[coo[k]].add(ins);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
	
    /**
     * Moves each insect off any cell whose flower is dead into one adjacent cell inside the board.
     */
    public void moveInsect() 
    {
        // Snapshots each cell's count, so insects moved into a later cell are not moved again in
        // the same pass.
        int[] db = new int[PIECE];
	
        for (int i = 0; i < PIECE; i++) 
        {
            db[i] = insectArray[i].size();
        }
	
        for (int i = 0; i < PIECE; i++) 
        {
            int[] coo = new int[8];
            boolean[] enabled = new boolean[8];
            for (int k = 0; k < 8; k++) 
            {
                enabled[k] = true;
            }
            if (i % 8 == 0) 
            {
                enabled[5] = false;
                enabled[3] = false;
                enabled[0] = false;
            }
            if ((i + 1) % 8 == 0) 
            {
                enabled[7] = false;
                enabled[4] = false;
                enabled[2] = false;
            }
            if (i / 8 == 0) 
            {
                enabled[2] = false;
                enabled[1] = false;
                enabled[0] = false;
            }
            if (i / 8 == 7) 
            {
                enabled[7] = false;
                enabled[6] = false;
                enabled[5] = false;
            }

            coo[0] = i - 8 - 1;
            coo[1] = i - 8;
            coo[2] = (i - 8) + 1;
            coo[3] = i - 1;
            coo[4] = i + 1;
            coo[5] = (i + 8) - 1;
            coo[6] = i + 8;
            coo[7] = (i + 8) + 1;
            int x = i / 8;
            int y = i % 8;
            // Only insects on a cell whose flower is gone move, and all of that cell's original
            // insects move.
            if (flowerArray[x][y].getVitality() == 0 && insectArray[i].size() != 0) 
            {
                int j = 0;
                // Removes the front insect db[i] times, so exactly the cell's original insects
                // leave.
                while (j < db[i]) 
                {
                    // This first random pick is always replaced below, either by a found neighbour
                    // or by a new random draw.
                    int c = randomGenerator(8);
                    boolean find = false;
                    // Keeps the lowest-indexed enabled neighbour with a living flower; find stops
                    // later matches from replacing it.
                    for (int k = 0; k < 8; k++) 
                    {
                        int neighbourY = coo[k] % 8;
                        int neighbourX = coo[k] / 8;
                        if (enabled[k]) 
                        {
                            if (flowerArray[neighbourX][neighbourY].getVitality() != 0) 
                            {
                                if (!(find)) 
                                {
                                    c = k;
                                    find = true;
                                }
                            }
                        }
                    }
                    // With no living flower nearby, picks a random direction. It may point off the
                    // board, in which case the loop simply tries again.
                    if (!(find)) 
                    {
                        c = randomGenerator(8);
                    }
                    // Only an enabled direction moves an insect and advances j, so an off-board
                    // pick just repeats the iteration. A corner cell such as i = 0 has only slots
                    // 4, 6 and 7 enabled.
                    if (enabled[c]) 
                    {
                        Insect ins = (Insect) insectArray[i].get(0);
                        insectArray[i].remove(ins);
                        insectArray[coo[c]].add(ins);
                        j++;
                    }
                }
            }
        }
    }
	
    /**
     * Counts flowers with positive vitality; eatFlower uses a result of 0 to end the game.
     */
    public int flowerCount()
    {
        int count = 0;
        for (int x = 0; x < 8; x++) 
        {
            for (int y = 0; y < 8; y++) 
            {
                if (flowerArray[x][y].getVitality()>0) count++;
            }
        }
        return count;
    }
	
    /**
     * Totals all insects across the 64 lists; gardenerMove uses a result of 0 to end the game.
     */
    public int insectCount() 
    {
        int count = 0;
        for (int x = 0; x < PIECE; x++) 
        {
            count += insectArray[x].size();
        }
        return count;
    }
	
    /**
     * Handles one gardener step: move, use up a step, clear every insect on the new cell, then
     * check for a win. When steps reach 0, the day's phases run and the board is repainted with
     * the new state.
     */
    public void gardenerMove(int x, int y) 
    {
        janos.setX(x);
        janos.setY(y);
        janos.decreaseStep();
	// Disables the clicked button at once; the repaint below recomputes all enabled states anyway.
	grid[x][y].setEnabled(false);
	int k = x * 8 + y;
        // Clearing happens before the win check, so removing the last insects ends the game even
        // mid-day.
        insectArray[k].clear();		
        paintCells();
        if (insectCount()==0)
        {
            JOptionPane.showMessageDialog(null, "<html>Nyertél!<br/>Kiirtottad az összes rovart a kertedből!<br/>A OK-ra kattintva a program kilép!</html>");
            System.exit(0);
        }
        // The order matters: insects leave dead cells before feeding, regeneration sees the
        // post-feeding occupancy, and births use the updated power values.
        if (janos.getStep() == 0) 
        {
            janos.endTurn();
            moveInsect();
            eatFlower();
            flowerRegeneration();
            insectBorn();
            JOptionPane.showMessageDialog(null, "Nincs több lépés! Ugrunk a következő napra!");
        }
        paintCells();
    }
	
    /**
     * Creates every component and the model state. insectArray lists must exist before insects are
     * placed, and janos must exist before makeTable paints.
     */
    public void newGame() 
    {
        // This frame, not the Main instance, is the window the constructor lays out and shows.
        frame = new JFrame();
        panel = new JPanel();
        table = new JPanel();
        label = new JLabel();
        grid = new JButton[8][8];
        helpButton = new JButton();
        flowerArray = new Flower[8][8];
        insectArray = new ArrayList[PIECE];
        for (int i = 0; i < PIECE; i++) 
        {
            insectArray[i] = new ArrayList();
            }
        // Redraws until it finds an empty cell, so insects start on distinct cells.
        // NUMBEROFINSECTS must not exceed 64, or the loop never ends.
        for (int i = 0; i < Insect.NUMBEROFINSECTS; i++) 
        {
            int k;
            do 
            {
                k = randomGenerator(8) * 8 + randomGenerator(8);
            } while (insectArray[k].size() != 0);
            insectArray[k].add(new Insect());
        }
        // Uses the same retry approach so tropical flowers land on distinct cells;
        // NUMBEROFTROPICAL must not exceed 64.
        for (int i = 0; i < TropicalFlower.NUMBEROFTROPICAL; i++) 
        {
            int x,y;
            do
            {
                x = randomGenerator(8);
                y = randomGenerator(8);
            } while (flowerArray[x][y] != null);
            flowerArray[x][y] = new TropicalFlower();
        }
        // Fills every cell still null with a normal Flower, so no flowerArray entry is null
        // afterwards.
        for (int i = 0; i < 8; i++) 
        {
            for (int j = 0; j < 8; j++) 
            {
                if (flowerArray[i][j] == null) flowerArray[i][j] = new Flower();
            }
        }
        // Creating the gardener after the flowers and before makeTable lets the first paint read
        // his position.
        janos = new Gardener();
        makeTable();
    }
	
    /**
     * Builds the UI on the Swing event dispatch thread via invokeLater.
     */
    public static void main(String[] args) 
    {
        SwingUtilities.invokeLater(new Runnable() 
        {
            @Override
            public void run() 
            {
                new Main();
            }
        });
    }
}
