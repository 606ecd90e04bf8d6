/*
 * JUnit tests that drive the DataFinder window without a person at the screen. Each test starts
 * the program through main, and start() finds the frame it opened. choose() writes a wanted list
 * and a full table into a per-test temporary folder and sets the fields the file dialogs would
 * fill. press() and pick() then send synthetic events straight to the frame's listeners. answer()
 * uses a helper thread to close real file dialogs, and closeAll() disposes every frame afterwards
 * so no window outlives its test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test a job, each starting the program through DataFinder.main and standing in for the file
 * dialogs by setting the path fields and the output file they would set.
 */
public class DataFinderTest
{
    // AWT's own file dialog, as where GTK is missing, takes a file set while it shows.
    static
    {
        // Set in a static initializer so it takes effect before any test creates a frame or
        // dialog.
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    }

    /**
     * A fresh folder for each test, removed afterwards, so output files from one test never
     * satisfy another's reads.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Both lists are in alphabetical order; Bcl2 and Zzz are missing from FULL, and Bax in FULL is
     * not wanted.
     */
    static final String WANTED = "Actb\nBcl2\nCdk4\nZzz\n";
    static final String FULL = "Actb\t1\t2\nBax\t3\t4\nCdk4\t5\t6\n";

    @After
    public void closeAll()
    {
        for(Frame frame : Frame.getFrames())
            frame.dispose();
    }

    /**
     * The loop returns the first showing DataFinder, so any earlier frame must be disposed before
     * calling this again, as in writeJoinsDataAndHeaders.
     */
    private DataFinder start()
    {
        DataFinder.main(new String[0]);
        for(Frame frame : Frame.getFrames())
            if(frame instanceof DataFinder && frame.isShowing())
                return (DataFinder) frame;
        throw new AssertionError("no Data Finder frame is showing");
    }

    private String file(String name, String text) throws IOException
    {
        File file = new File(dir.getRoot(), name);
        Files.writeString(file.toPath(), text);
        return file.getPath();
    }

    private String read(String name) throws IOException
    {
        return Files.readString(new File(dir.getRoot(), name).toPath());
    }

    /**
     * The input file names carry the output name, so several runs in one test never overwrite each
     * other's inputs; a name such as res is later read back as res.txt, while head.txt is read
     * under that same name.
     */
    private void choose(DataFinder f, String wanted, String full, String out) throws IOException
    {
        f.filePath.setText(file("wanted-" + out, wanted));
        f.namesPath.setText(file("full-" + out, full));
        f.outfile = new File(dir.getRoot(), out);
        f.outFileT.setText(f.outfile.getPath());
    }

    private void press(DataFinder f, Button button)
    {
        // The event's source is the button itself, as a real click would deliver it.
        f.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
    }

    /**
     * Presses a file button and, as the person would, answers its file dialog with a file name; the
     * dialog stays in its starting folder, so the name only needs to be chosen, not to exist.
     */
    private void answer(DataFinder f, Button button, String name) throws InterruptedException
    {
        Thread caller = Thread.currentThread();
        // Polls for up to ten seconds; the dialog is hidden only once the caller is WAITING inside
        // the modal show, so the hide cannot arrive before show starts blocking.
        Thread person = new Thread(() -> {
            for(long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; )
                for(Window w : Window.getWindows())
                    synchronized(w.getTreeLock()) // free once the dialog is shown and waits
                    {
                        if(w instanceof FileDialog && w.isShowing()
                           && caller.getState() == Thread.State.WAITING)
                        {
                            ((FileDialog) w).setFile(name);
                            // Hiding the dialog ends the modal show, which lets press in the
                            // caller return.
                            w.setVisible(false);
                            return;
                        }
                    }
        });
        person.start();
        press(f, button);
        // Joins so the helper thread is finished before the test checks the frame.
        person.join();
    }

    private void pick(DataFinder f, Checkbox option)
    {
        // setState fires no item event, so the listener is called by hand.
        option.setState(true);
        f.itemStateChanged(new ItemEvent(option, ItemEvent.ITEM_STATE_CHANGED, option,
                                         ItemEvent.SELECTED));
    }

    /**
     * A run with header lines: the headers are joined and the missing item gets one filler per
     * data column.
     */
    private void writeWithHeaders(DataFinder f, String out) throws IOException
    {
        // Beta is not wanted and Gamma is missing; the wanted file's note column stays ahead of
        // the found data.
        choose(f, "ID\tnote\nAlpha\tx\nGamma\ty\n", "ID\tA\tB\nAlpha\t1\t2\nBeta\t3\t4\n", out);
        f.header.setState(true);
        press(f, f.load);
        press(f, f.out);
        assertEquals("ID\tnote\tA\tB\nAlpha\tx\t1\t2\nGamma\ty\tNA\tNA\n", read(out));
    }

    @Test
    public void startShowsTheFrame()
    {
        assertEquals("Data Finder!", start().getTitle());
    }

    @Test
    public void loadFindsEachWantedName() throws Exception
    {
        DataFinder f = start();
        // The names need not exist, because choose replaces the paths before loading.
        answer(f, f.getFile, "wanted");
        answer(f, f.namesPathB, "full");
        assertFalse(f.load.isEnabled());
        answer(f, f.outFileB, "res");
        // Load becomes enabled only once all three files have been chosen.
        assertTrue(f.load.isEnabled());
        choose(f, WANTED, FULL, "res");
        press(f, f.load);
        // Each missing name gets a single $ marker, whatever the number of data columns.
        assertEquals("Actb\t1\t2\nBcl2\t$\nCdk4\t5\t6\nZzz\t$\n", f.result);
        assertFalse(f.load.isEnabled());
        assertFalse(f.getFile.isEnabled());
        assertFalse(f.namesPathB.isEnabled());
        assertFalse(f.outFileB.isEnabled());
        assertTrue(f.out.isEnabled());
    }

    @Test
    public void writeJoinsDataAndHeaders() throws IOException
    {
        DataFinder f = start();
        choose(f, WANTED, FULL, "res");
        press(f, f.load);
        press(f, f.out);
        // With the default filler, each $ is written as NA.
        assertEquals("Actb\t1\t2\nBcl2\tNA\nCdk4\t5\t6\nZzz\tNA\n", read("res.txt"));

        // Disposed so that start() finds the new frame rather than this one.
        f.dispose();
        writeWithHeaders(start(), "head.txt");
    }

    @Test
    public void fillerOptions() throws IOException
    {
        DataFinder f = start();
        choose(f, WANTED, FULL, "res");
        pick(f, f.other);
        assertTrue(f.otherT.isEditable());
        f.otherT.setText("none");
        press(f, f.load);
        // The filler is applied at write time, so later presses of out rewrite the same result
        // with each new choice.
        press(f, f.out);
        assertEquals("Actb\t1\t2\nBcl2\tnone\nCdk4\t5\t6\nZzz\tnone\n", read("res.txt"));

        pick(f, f.leaveBlank);
        assertFalse(f.otherT.isEditable());
        assertEquals("", f.otherT.getText());
        press(f, f.out);
        assertEquals("Actb\t1\t2\nBcl2\t\nCdk4\t5\t6\nZzz\t\n", read("res.txt"));

        pick(f, f.notFound);
        press(f, f.out);
        assertEquals("Actb\t1\t2\nBcl2\tNot Found\nCdk4\t5\t6\nZzz\tNot Found\n", read("res.txt"));
    }

    @Test
    public void resetRestoresTheStartAndANewRunStandsAlone() throws Exception
    {
        DataFinder f = start();
        choose(f, WANTED, FULL, "first");
        pick(f, f.notFound);
        press(f, f.load);
        press(f, f.out);
        press(f, f.reset);
        assertEquals("", f.filePath.getText());
        assertEquals("", f.namesPath.getText());
        assertEquals("", f.outFileT.getText());
        assertTrue(f.useNA.getState());
        assertFalse(f.header.getState());
        assertTrue(f.getFile.isEnabled());
        assertTrue(f.namesPathB.isEnabled());
        assertTrue(f.outFileB.isEnabled());
        assertTrue(f.useNA.isEnabled() && f.notFound.isEnabled() && f.leaveBlank.isEnabled()
                   && f.other.isEnabled() && f.header.isEnabled());
        // Load stays disabled after only one dialog, which shows that reset cleared the earlier
        // choices.
        answer(f, f.namesPathB, "full");
        assertFalse(f.load.isEnabled());

        // Expects output from the new inputs only, with nothing carried over from the first run.
        writeWithHeaders(f, "second.txt");
    }

    @Test
    public void messageWindowReportsBadInput() throws IOException
    {
        DataFinder f = start();
        // Loading with no files chosen shows the message window and disables the frame until the
        // window is closed.
        press(f, f.load);
        assertEquals("File not Found!", f.error.er.getText());
        assertTrue(f.error.isShowing());
        assertFalse(f.isEnabled());
        press(f, f.error.close);
        assertTrue(f.isEnabled());
        assertFalse(f.error.isVisible());

        // A full table whose lines have no tab is rejected.
        choose(f, WANTED, "Actb\n", "bad");
        press(f, f.load);
        assertEquals("May not be a valid file, or not in alphabetic order!", f.error.er.getText());
        press(f, f.error.close);

        // The message for a blank line is not checked; the next good run shows that the error left
        // no partial result behind.
        choose(f, "Actb\n\nCdk4\n", FULL, "gap");
        press(f, f.load);
        press(f, f.error.close);
        choose(f, WANTED, FULL, "fixed");
        press(f, f.load);
        assertEquals("Actb\t1\t2\nBcl2\t$\nCdk4\t5\t6\nZzz\t$\n", f.result);

        choose(f, WANTED, " \t1\t2\n", "blank");
        press(f, f.load);
        assertEquals("Wrong Number of Letters Selected!", f.error.er.getText());
        assertEquals(Color.BLACK, f.reload.getForeground());

        // A window-closing event disposes the message window rather than only hiding it.
        f.error.dispatchEvent(new WindowEvent(f.error, WindowEvent.WINDOW_CLOSING));
        assertFalse(f.error.isDisplayable());
    }

    @Test
    public void printNodesWritesDataAndFirstColumns() throws IOException
    {
        DataFinder f = start();
        choose(f, WANTED, FULL, "nodes");
        press(f, f.load);
        // Expects nodes.txt to hold every row of the full table without its name column, Bax
        // included, and nodesSimple.txt to hold each row's first data column followed by an empty
        // line.
        f.printNodes();
        // Line endings are normalised so the comparison holds on any platform.
        assertEquals("1\t2\n3\t4\n5\t6\n", read("nodes.txt").replace(System.lineSeparator(), "\n"));
        assertEquals("1\n\n3\n\n5\n\n",
                     read("nodesSimple.txt").replace(System.lineSeparator(), "\n"));

        PrintStream console = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try
        {
            f.sysPrintNodes();
        }
        finally
        {
            // Restored in finally so a failure cannot leave later tests printing into the buffer.
            System.setOut(console);
        }
        // Each name is printed directly against its data with no separating tab.
        assertTrue(seen.toString().contains("Actb1\t2" + System.lineSeparator() + "Bax3\t4"));
    }
}
