/*
 * Builds the Data Finder frame's components and layout with no event handling; DataFinder
 * subclasses it and wires the buttons, checkboxes and text fields by their package-private field
 * names. The layout stacks a title and instructions, a three-by-two grid pairing each file button
 * with its path field, the header checkbox with the Load and Write buttons, two status labels and
 * the radio group of filler choices. The starting states set here are the ones DataFinder's
 * handlers change as the user goes on.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class Wind extends Frame
{
    static final boolean verbose = true;
    
    Label title = new Label("Data Finder");
    Panel titleP = new Panel(new FlowLayout(FlowLayout.CENTER));
    Panel tP = new Panel(new BorderLayout());
    Font f = new Font(Font.DIALOG, Font.BOLD, 16);
    
    //top
    Panel topPanel = new Panel(new BorderLayout());
    Panel getFileP = new Panel(new FlowLayout(FlowLayout.RIGHT));
    Panel loadP = new Panel();
    Panel outP = new Panel();
    Panel loadoutP = new Panel(new GridLayout(1,2));
    Panel loadoutAllP = new Panel(new GridLayout(2,1));
    Panel headerP = new Panel();
    Checkbox header = new Checkbox("These files have header lines");
    
    Panel filePathP = new Panel(new FlowLayout(FlowLayout.LEFT));
    Panel namesPathBP = new Panel(new FlowLayout(FlowLayout.RIGHT));
    Panel namesPathP = new Panel(new FlowLayout(FlowLayout.LEFT));
    Panel outFileBP = new Panel(new FlowLayout(FlowLayout.RIGHT));
    Panel outFileTP = new Panel(new FlowLayout(FlowLayout.LEFT));
    Panel fileP = new Panel(new GridLayout(3,2));
    
    Label dat0L = new Label("Ensure files are in ALPHABETIC/NUMERIC order!");
    Label dat1L = new Label("\'Wanted Data File\' is the list of items you want to add data to");
    Label dat2L = new Label("\'Full Data File\' contains the data you wish to add to the above file");
    Panel datP = new Panel(new GridLayout(3,1));
    
    //middle
    TextField filePath = new TextField(20);
    TextField namesPath = new TextField(20);
    TextField outFileT = new TextField(20);
    
    Button getFile = new Button("Wanted Data File");
    Button namesPathB = new Button("Full Data File");
    Button load = new Button("Load Gene Data");
    Button out = new Button("Write to File");
    Button outFileB = new Button("Output File");
       
    Panel middleP = new Panel(new GridLayout(1,2));
    Panel loadingP = new Panel();
    Panel writingP = new Panel();
    Label loadingL = new Label("Loading...");
    Label writingL = new Label("Writing...");
    
    //bottom
    Panel bottomP = new Panel(new GridLayout(5,1));
    
    /**
     * Makes the four filler checkboxes a radio group, so at most one is selected and NA is
     * selected at start; saveToFile writes the filler of whichever one is selected.
     */
    CheckboxGroup c = new CheckboxGroup();
    Label nfL = new Label("If data is not found for an item, what should be entered?");
    Checkbox leaveBlank = new Checkbox("Leave blank", false, c);
    Checkbox useNA = new Checkbox("\"NA\"", true, c);
    Checkbox notFound = new Checkbox("\"Not Found\"", false, c);
    Checkbox other = new Checkbox("Other: ", false, c);
    TextField otherT = new TextField(15);
    Panel otherP1 = new Panel(new FlowLayout(FlowLayout.LEFT));
    Panel otherP2 = new Panel(new FlowLayout(FlowLayout.LEFT));
    Panel otherP3 = new Panel(new FlowLayout(FlowLayout.LEFT));
    Panel otherP4 = new Panel(new FlowLayout(FlowLayout.LEFT));
    Panel topMid = new Panel(new GridLayout(3,1));
    
    Button reset = new Button("Reset");
    Panel resetP = new Panel();
    Panel mainP = new Panel(new BorderLayout());
    /**
     * Restart notice, kept white until DataFinder turns it black after a write or a name error.
     */
    Label reload = new Label("Please restart program.");
  
     
    public Wind() 
    {
        System.out.println("Window instance created");
        
        // Load and Write start disabled until DataFinder enables them once files are chosen and
        // loaded; the path fields are read-only, so paths come only from file dialogs.
        load.setEnabled(false);
        out.setEnabled(false); 
        filePath.setEditable(false);
        namesPath.setEditable(false);
        outFileT.setEditable(false);
        
        datP.add(dat0L);
        datP.add(dat1L);
        datP.add(dat2L);
        
        title.setFont(f);
        title.setForeground(Color.BLUE);
        titleP.add(title);
        tP.add(titleP, BorderLayout.NORTH);
        tP.add(datP, BorderLayout.SOUTH);
       
        //top
        outFileBP.add(outFileB);
        namesPathBP.add(namesPathB);
        loadP.add(load);
        outP.add(out);
        outFileTP.add(outFileT);
        namesPathP.add(namesPath);
        filePathP.add(filePath);
        getFileP.add(getFile); 
        loadoutP.add(loadP);
        loadoutP.add(outP);
        headerP.add(header);
        loadoutAllP.add(headerP);
        loadoutAllP.add(loadoutP);
        // Filled row by row, so each file button sits to the left of the field showing its path.
        fileP.add(getFileP);
        fileP.add(filePathP);
        fileP.add(namesPathBP);
        fileP.add(namesPathP);
        fileP.add(outFileBP);
        fileP.add(outFileTP);
        
        topPanel.add(tP, BorderLayout.NORTH);
        topPanel.add(fileP, BorderLayout.CENTER);
        topPanel.add(loadoutAllP, BorderLayout.SOUTH);
        
        //middle
        loadingP.add(loadingL);
        writingP.add(writingL);
        middleP.add(loadingP);
        middleP.add(writingP);
        // Status labels start white; DataFinder turns them black while loading or writing and back
        // to white afterwards.
        loadingL.setForeground(Color.WHITE);
        writingL.setForeground(Color.WHITE);
        
        //bottom
        otherT.setEditable(false);
        otherP1.add(leaveBlank);
        otherP2.add(useNA);
        otherP3.add(notFound);
        otherP4.add(other);
        otherP4.add(otherT);
        bottomP.add(nfL);
        // Options are added in this order, so NA appears above Leave blank even though it is
        // declared second.
        bottomP.add(otherP2);
        bottomP.add(otherP1);
        bottomP.add(otherP3);
        bottomP.add(otherP4);        
        resetP.add(reset);
        
        mainP.add(topPanel,BorderLayout.NORTH);
        mainP.add(middleP,BorderLayout.CENTER);
        mainP.add(bottomP,BorderLayout.SOUTH);
        
        // These three are added to the frame without constraints; DataFinder's main switches the
        // frame to FlowLayout so that all of them are laid out.
        add(mainP);
        reload.setForeground(Color.WHITE);
        add(reload);
        
        add(reset);
        
    }
}
