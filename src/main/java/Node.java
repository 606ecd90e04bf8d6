/**
 * Singly linked list node; geneName holds the first tab field of a full data line, gene the rest
 * of it.
 */
public class Node
{
    public Node next; //pointer to next node
    public String geneName = new String(); //gene name
    public String gene = new String(); //gene associated with geneName
}
