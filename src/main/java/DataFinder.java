/*
 * Runs a window that joins two tab-separated text files. For each line of the wanted-data file, it
 * looks up the line's first field in the full-data file. It then writes that line back out with
 * the matching data columns appended, or with a chosen filler when there is no match. The buttons
 * inherited from Wind drive a fixed order: choose both input files and an output file, which
 * enables Load. loadFile and readInFile then build a linked list of Nodes from the full file and
 * collect matches into the shared result string, and saveToFile rereads the wanted file and merges
 * it line by line with result. Failures surface as IllegalArgumentException messages, shown in a
 * separate Error frame while this frame is disabled.
 */
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class DataFinder extends Wind implements WindowListener, ActionListener,
                                              TextListener, ItemListener
{
    
    /**
     * Built by readInFile with one "name\tdata" or "name\t$" line per wanted data line, in
     * wanted-file order, and consumed by saveToFile.
     */
    String result = new String(); //string to store results
    String gene = new String();
    /**
     * Single shared message frame; loadFile shows it and disables this frame until its OK button
     * is pressed.
     */
    Error error = new Error();
    /**
     * Holds the most recently thrown IllegalArgumentException, since each throw site assigns it as
     * it throws.
     */
    IllegalArgumentException except;
    /**
     * Header line of the full-data file, kept only when the header box is ticked; saveToFile takes
     * its column names and column count from it.
     */
    String head2 = new String();
    
    double upperLimit = 1.805;
    double lowerLimit = 1.053;
    
    /**
     * Wanted-data file chosen with the Wanted Data File button.
     */
    File wanted;
    /**
     * Full-data file chosen with the Full Data File button.
     */
    File excess;
    /**
     * Base path for output; null until chosen, after a cancelled dialog and after reset.
     */
    File outfile;
    
    /**
     * Sentinel head that holds no data; full-data entries start at top.next, and replacing it, as
     * reset does, drops the whole list.
     */
    Node top = new Node(); //for list of nodes
      
    /**
     * Wind's constructor has already built every component by the time these listeners are
     * attached.
     */
    public DataFinder()
    {
        getFile.addActionListener(this);
        outFileB.addActionListener(this);
        namesPathB.addActionListener(this);
        load.addActionListener(this);
        out.addActionListener(this);
        reset.addActionListener(this);
        error.close.addActionListener(this);
        other.addItemListener(this);
        leaveBlank.addItemListener(this);
        useNA.addItemListener(this);
        notFound.addItemListener(this);
        addWindowListener(this);
        setTitle("Data Finder!");
        setLocation(50,50);
    }
    
    public static void main(String[] args)
    {
        System.out.println("DataFinder instance created");
        
        DataFinder f = new DataFinder();
        f.setSize(450,550);
        f.setVisible(true);
        // The frame received mainP, reload and reset with no constraint, so under the default
        // BorderLayout each replaced the previous one in the centre. Switching to FlowLayout and
        // validating lays out all three in a row.
        f.setLayout(new FlowLayout());
        f.validate();
    }
        
    public void textValueChanged(TextEvent e)
    {}
    
    public void actionPerformed(ActionEvent e)
    {
        // Both input buttons go to getFile, which tells them apart by the event source again.
        if(e.getSource() == getFile)
        {
            System.out.println("getFile pressed!!");
            getFile(e);
        }
        else if(e.getSource() == namesPathB)
        {
            System.out.println("namesPath pressed!!");
            getFile(e);
        }
        else if(e.getSource() == outFileB)
        {
            System.out.println("outFileB pressed!!");
            outFile();
        }
        else if(e.getSource() == load)
        {
            System.out.println("load pressed!!");
            loadFile();
        }
        else if(e.getSource() == out)
        {
            System.out.println("out pressed!!");
            saveToFile();
        }
        else if(e.getSource() == error.close)
        {
            // Undoes the error state set in loadFile by hiding the message and enabling this frame
            // again.
            error.setVisible(false);
            error.setAlwaysOnTop(false);
            this.setEnabled(true);
            this.requestFocus();
        }
        else if(e.getSource() == reset)
        {
            reset();
            this.requestFocus();
        }
    }
    
    /**
     * Load is enabled only when both the full-data path field and the output path field hold text;
     * a cancelled dialog clears outfile and disables Load.
     */
    private void outFile()
    {
        outfile = getOutputFile();
        if(outfile != null)
        {
            outFileT.setText(outfile.getPath());
            this.validate();
            if(namesPath.getText().trim().length() != 0 &&
               outFileT.getText().trim().length() != 0)
                load.setEnabled(true);
        }
        else if(outfile == null)
        {
            outFileT.setText("No File");
            this.validate();
            load.setEnabled(false);
        }
    }
    
    private void getFile(ActionEvent e)
    {
        // The Full Data File button stores its choice in excess and any other source stores it in
        // wanted; a cancelled dialog sets that field to null and shows "No File".
        if(e.getSource() == namesPathB)    
            excess = getInputFile();
        else
            wanted = getInputFile();
        File chosen = (e.getSource() == namesPathB) ? excess : wanted;
        if(chosen != null)
        {
            if(e.getSource() == namesPathB)
                namesPath.setText(excess.getPath());
            else
                filePath.setText(wanted.getPath());
            this.validate();
            // A successful choice of either input file enables Load once an output file is chosen.
            if(outfile != null)
                load.setEnabled(true);
        }
        else if(chosen == null)
        {
            if(e.getSource() == namesPathB)
                namesPath.setText("No File");
            else
                filePath.setText("No File");
            this.validate();
        }
    }
        
    /**
     * The path fields are read as they are shown. The header box and filler choice are locked here
     * because saveToFile reads them again, and they stay locked until reset or an error.
     */
    private void loadFile()
    {
        try
        {
            useNA.setEnabled(false);
            notFound.setEnabled(false);
            leaveBlank.setEnabled(false);
            other.setEnabled(false);
            otherT.setEditable(false);
            header.setEnabled(false);
            readInFile(filePath.getText().trim(),namesPath.getText().trim());
            load.setEnabled(false);
            getFile.setEnabled(false);
            outFileB.setEnabled(false);
            namesPathB.setEnabled(false);
            out.setEnabled(true);
            this.validate();
        }
        catch(NullPointerException ee)
        {
            // Reached when readInFile meets a null, such as an empty wanted file or an input that
            // could not be opened (see its finally block). Both cases are reported as a missing
            // file, and the controls are unlocked for another try.
            useNA.setEnabled(true);
            notFound.setEnabled(true);
            leaveBlank.setEnabled(true);
            other.setEnabled(true);
            if(other.getState() == true)
                otherT.setEditable(true);
            error.setText("File not Found!");
            error.setVisible(true);
            error.setAlwaysOnTop(true);
            this.setEnabled(false);
            load.setEnabled(true);
            reset.setEnabled(true);
            getFile.setEnabled(true);
            outFileB.setEnabled(true);
            namesPathB.setEnabled(true);
            loadingL.setForeground(Color.WHITE);
            header.setEnabled(true);
        }
        catch(IllegalArgumentException ee)
        {
            // Messages built in readInFile are shown as they are; reset is not touched here
            // because readInFile enabled it on each of its error paths.
            useNA.setEnabled(true);
            notFound.setEnabled(true);
            leaveBlank.setEnabled(true);
            other.setEnabled(true);
            if(other.getState() == true)
                otherT.setEditable(true);
            error.setText(ee.getMessage());
            error.setVisible(true);
            error.setAlwaysOnTop(true);
            this.setEnabled(false);
            load.setEnabled(true);
            getFile.setEnabled(true);
            outFileB.setEnabled(true);
            namesPathB.setEnabled(true);
            loadingL.setForeground(Color.WHITE);
            header.setEnabled(true);
        }
    }
    
    /**
     * want is the wanted-data path and ex the full-data path. The full-data file is loaded whole
     * into the list first, and the wanted file is then streamed against it in one forward pass.
     * Matches are therefore found only when both files are sorted by the first letter of their
     * names.
     */
    private void readInFile(String want, String ex)
    { 
        BufferedReader wan = null;//buffer read in for Wanted Data
        BufferedReader exc = null;//buffer read in for Full Data
        // Cleared so a second load does not append to the previous result.
        result = new String();
        
        loadingL.setForeground(Color.BLACK);
        reset.setEnabled(false);
        load.setEnabled(false);
        try
        {
            FileReader w = new FileReader(want);
            wan = new BufferedReader(w);
            FileReader eF = new FileReader(ex);
            exc = new BufferedReader(eF);
            
            // The first line of each file is consumed here. When header is ticked, one more wanted
            // line is skipped, the full-data header is kept in head2, and data starts on the
            // following line. An empty wanted file makes readLine return null, so trim throws
            // NullPointerException.
            String line = wan.readLine().trim();
            String line2 = exc.readLine();
            if(header.getState() == true)
            {
                line = wan.readLine().trim();
                head2 = line2.trim();                
                line2 = exc.readLine();
            }
            
            Node ptr = top;
            Node search;
            while(line2 != null)
            {
                // Splits at the first tab: the name before it, and everything after it up to the
                // line end, trimmed, as the data. "ABC1\t0.5\t1.2" gives name "ABC1" and data
                // "0.5\t1.2"; a blank line or a line without a tab throws NoSuchElementException.
                StringTokenizer s = new StringTokenizer(line2);
                String nam2 = s.nextToken("\t").trim();
                String nums = s.nextToken("\n").trim();
                Node p = new Node();
                p.geneName = nam2;
                p.gene = nums;
                // Appends at the tail, so the list keeps the full-data file's line order.
                ptr.next = p;
                p.next = null;
                ptr = p;
                line2 = exc.readLine();
            }
            // ptr is where each search starts, and it moves only forward, to the last match.
            ptr = top.next;
            while(line != null)
            {
                StringTokenizer s = new StringTokenizer(line.trim());
                String nam = s.nextToken("\t");
                search = ptr;
                // Advances while the names differ and the node's first letter, ignoring case, is
                // not past the wanted name's. It therefore stops on an exact match, on the first
                // node with a later first letter, or at the end. With apple, banana, cherry,
                // wanted "blue" passes apple and banana and stops at cherry because 'b' < 'c'.
                while(search != null 
                   && !(nam.equals(search.geneName))
                   && (nam.toLowerCase().charAt(0) >= search.geneName.toLowerCase().charAt(0)))
                {
                    search = search.next;
                }
                // Any stop other than an exact match leaves null or a different first letter, so
                // this test alone decides not-found; a wanted name whose first letter comes before
                // ptr's node is never matched.
                if(search == null
                   || nam.toLowerCase().charAt(0) != search.geneName.toLowerCase().charAt(0))
                {
                    //"$" marks an item with no data found
                    result += nam + "\t$" + "\n"; 
                }
                else
                {
                    result += search.geneName + "\t" 
                           + search.gene + "\n";
                    // Later searches start from this node, so a repeated wanted name matches the
                    // same node again.
                    ptr = search;
                }
                line = wan.readLine();
            }
            System.out.println("result: " + result);
        }
            
        catch(FileNotFoundException e)
        {
            // Each failure becomes an IllegalArgumentException whose message loadFile shows; reset
            // is enabled again because it was disabled at the start.
            System.out.println("File not found **");
            reset.setEnabled(true);
            throw except = new IllegalArgumentException("File not found!");
        }
            
        catch(IOException e)
        {
            System.out.println("Problem Reading File");
            reset.setEnabled(true);
            throw except = new IllegalArgumentException("Problem reading file!");
        }
        
        catch(NoSuchElementException p)
        {
            System.out.println("May not be valid file or in alphabetic order!");
            reset.setEnabled(true);
            throw except = new IllegalArgumentException("May not be a valid file, or not in alphabetic order!");
        }
        catch(StringIndexOutOfBoundsException x)
        {
            // Raised by charAt(0) on an empty name, for example a full-data line whose text before
            // the tab is only spaces; the restart notice is also shown.
            System.out.println("Wrong Number of Letters Selected!");
            reset.setEnabled(true);
            reload.setForeground(Color.BLACK);
            this.validate();
            throw except = new IllegalArgumentException("Wrong Number of Letters Selected!");
        }
        finally
        {
            try
            {
                // If either reader failed to open, it is still null here, so close throws
                // NullPointerException. That replaces the exception thrown in the catch above and
                // reaches loadFile as "File not Found!".
                wan.close();
                exc.close();
            }
            catch(IOException e)
            {
                System.out.println("Problem closing file");
                reset.setEnabled(true);
                throw except = new IllegalArgumentException("Problem closing file!");
            }
        }
        
        // Only reached on success, since every failure leaves through a throw.
        loadingL.setForeground(Color.WHITE);
        reset.setEnabled(true);
        
    }
    
        
    /**
     * Writes the list to two files beside outfile. The file outfile + ".txt" gets each node's data
     * line, and outfile + "Simple.txt" gets each node's first whitespace-separated value followed
     * by an empty line.
     */
    public void printNodes()
    {
        System.out.println("in printNodes");
        PrintWriter p = null;
        PrintWriter q = null;
        try
        {
            String k = outfile.toString();
            File dataFile = new File(k + ".txt");
            File simpleFile = new File(k + "Simple.txt");
            p = new PrintWriter(dataFile);
            q = new PrintWriter(simpleFile);
            
            Node point = top.next;
            while(point != null)
            {
                p.print(point.gene);
                p.println();
                // Data must hold at least two whitespace-separated values, or the
                // newline-delimited nextToken finds nothing and throws NoSuchElementException. For
                // "0.5\t1.2", the simple file gets "0.5" and an empty line.
                StringTokenizer t = new StringTokenizer(point.gene);
                q.print(t.nextToken());
                q.println();
                t.nextToken("\n"); //discards the rest of the first line
                while(t.hasMoreTokens())
                {
                    q.print(t.nextToken("\n"));
                    q.println();
                }
                    q.println();
                point = point.next;
            }
        }
        catch(IOException ee)
        {
            throw except = new IllegalArgumentException("Error writing to file!");
        }
        finally
        {
            p.flush();
            q.flush();
            p.close();
            q.close();
        }
            
    }
    
    /**
     * Prints each name directly followed by its data, with no separator.
     */
    public void sysPrintNodes()
    {
        System.out.println("in sysprintNodes");
        Node point = top.next;
        while (point != null)
        {
            System.out.println(point.geneName + point.gene);
            point = point.next;
        }
        System.out.println("out of sysprintNodes");
    }
    
    /**
     * Rereads the wanted file from the start and walks it in step with result, relying on
     * readInFile having written exactly one entry per wanted data line. Each wanted line is
     * copied, trimmed, and followed by its matched data columns or by filler cells.
     */
    public void saveToFile()
    {
        PrintWriter p = null;
        StringTokenizer s = null;
        writingL.setForeground(Color.BLACK);
        String want = filePath.getText().trim();
        BufferedReader wan = null;//buffer read in for Wanted Data
        
        try
        {
            FileReader w = new FileReader(want);
            wan = new BufferedReader(w);
            
            String line = wan.readLine().trim();
            String f = outfile.toString();
            // Adds ".txt" unless the chosen name already ends with it, so "out" becomes "out.txt".
            if(!(f.substring(f.length() - 4).equals(".txt")))
                f += ".txt";
            File r = new File(f);
            p = new PrintWriter(r);
            s = new StringTokenizer(result);
    
            String v = "";
            
            // Number of filler cells written for a missing item: one without a header, otherwise
            // the full-data header's column count minus the name column.
            int hLen = 1;
            if(header.getState() == true)
            {
                // For the header "name\tA\tB\tC", hLen is 3 and the output header is the wanted
                // header followed by "\tA\tB\tC".
                String[] h = head2.split("\t");
                hLen = h.length - 1;
                String t = new String();
                for(int i = 1; i < h.length; i++)
                {
                    t = t + "\t" + h[i];
                }
                p.print(line + t + "\n");
                line = wan.readLine().trim();
            }
            
            // result is read by switching delimiters. The tab-delimited token is the name, with
            // the previous newline in front and unused. The newline-delimited token is the tab and
            // data up to the line end, trimmed to the data or "$". After the last entry only a
            // newline remains, so hasMoreTokens turns false.
            while(s.hasMoreTokens())
            {
                v = s.nextToken("\t");
                p.print(line.trim());
                if(s.hasMoreTokens())
                {
                    v = s.nextToken("\n").trim();
                    if(v.equals("$"))
                    {
                        // Writes hLen cells of the chosen filler; Leave blank writes bare tabs,
                        // such as "\t\t\t" for three columns, so rows keep the same column count.
                        for(int i = 0; i < hLen; i++)
                        {
                            if(leaveBlank.getState() == true)
                                p.print("\t");
                            else if (useNA.getState() == true)
                                p.print("\tNA");
                            else if(notFound.getState() == true)
                                p.print("\tNot Found");
                            else if(other.getState() == true)
                            {
                                String ot = otherT.getText().trim();
                                p.print("\t" + ot);
                            }
                        }
                        p.print("\n");
                    }
                    else
                        p.print("\t" + v + "\n");
                }
                // Later lines are not trimmed when read, only when printed.
                line = wan.readLine();
            }
            
            p.flush();
            p.close();
            wan.close();
        }
        catch(IOException ee)
        {
            throw except = new IllegalArgumentException("Error writing to file!");
        }
        finally
        {
            // Closing a PrintWriter that is already closed has no further effect.
            if(p != null)
            {
                p.flush();
                p.close();
            }
        }
        System.out.println("Finished writing file");
        writingL.setForeground(Color.WHITE);
        // Write to File is disabled after one write and the restart notice is shown; reset turns
        // the notice back to white.
        out.setEnabled(false);
        reload.setForeground(Color.BLACK);
    }
            
    /**
     * Opens a modal save dialog in the working directory and returns the chosen directory and name
     * as a File, or null when cancelled.
     */
    private File getOutputFile()
    {
        File file = null;
        FileDialog d = new FileDialog(this, "Save System Data", FileDialog.SAVE);
        d.setDirectory(".");
        d.setVisible(true);
        if(d.getFile() != null)
        {
            file = new File(d.getDirectory(), d.getFile());
        }
        return file;
    }
    
    /**
     * Called for any filler option; only Other makes its text field editable, and choosing another
     * option clears that text.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if(other.getState() == true)
            otherT.setEditable(true);
        else
        {
            otherT.setEditable(false);
            otherT.setText("");
        }
    }
    
    /**
     * Returns the window to its starting state: inputs unlocked, paths cleared, NA as filler,
     * header off, list and result dropped and outfile null. The wanted, excess and head2 fields
     * keep their values until a new choice or load replaces them.
     */
    private void reset()
    {
        System.out.println("Genes cleared!");
        
        getFile.setEnabled(true);
        outFileB.setEnabled(true);
        namesPathB.setEnabled(true);
        filePath.setText("");
        namesPath.setText("");
        outFileT.setText("");
        useNA.setEnabled(true);
        useNA.setState(true);
        notFound.setEnabled(true);
        leaveBlank.setEnabled(true);
        other.setEnabled(true);
        otherT.setEditable(false);
        otherT.setText("");
        header.setEnabled(true);
        header.setState(false);
        top = new Node();
        result = new String();
        outfile = null;
        reload.setForeground(Color.WHITE);
        this.validate();
    }
    
    /**
     * Works like getOutputFile but with a load dialog.
     */
    private File getInputFile()
    {
        File file = null;
        FileDialog d = new FileDialog(this, "Input Program", FileDialog.LOAD);
        d.setDirectory(".");
        d.setVisible(true);
        if(d.getFile() != null)
        {
            file = new File(d.getDirectory(), d.getFile());
        }
        return file;
    }
    
    public void windowClosing(WindowEvent e)
    {
        // Resets before disposing the frame and exiting the JVM.
        if(e.getSource() == this)
        {
            reset();
            this.dispose();
            System.exit(0);
        }
    }
    
    public void windowOpened(WindowEvent e){}
    public void windowIconified(WindowEvent e){};
    public void windowClosed(WindowEvent e){};
    public void windowDeiconified(WindowEvent e){};
    public void windowActivated(WindowEvent e){};
    public void windowDeactivated(WindowEvent e){};
    
}
