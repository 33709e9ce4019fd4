package com.belnora.ImageProcessUtiles;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PDFReport extends PdfPageEventHelper {
	public PDFReport() {
	}

	public static void generatePDFReport(Document document,String string ){

	}

	// we override the onOpenDocument method
	@Override
	public void onOpenDocument(PdfWriter writer, Document document) {
		// The template is created once per document, when the document opens.
		template = writer.getDirectContent().createTemplate(100, 100);
	}

	int totalPage = 0;
	@Override
	public void onEndPage(PdfWriter writer, Document document) {

		// get the current page width and center
		float x = (writer.getPageSize().getWidth()/2.0f);

		// Pages end before the document closes, so the page count is not known yet: the footer
		// ends with "of " and the template placed after it gets the count at close.
		String text = "This document is printed on date "+new SimpleDateFormat("dd/MM/yyyy").format(new Date()) +" - Page. " + writer.getPageNumber() +" of ";
		Paragraph pr = new Paragraph(text);
		Font f = new Font();
		f.setSize(8);
		pr.setFont(f);
		Phrase phrase = new Phrase(pr);
		// The footer is centred horizontally and placed 30 points above the bottom edge, with no
		// rotation.
		ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, phrase, x, 30, 0);
		writer.getDirectContent().addTemplate(template, x + ColumnText.getWidth(phrase) / 2, 30);
	}
	@Override
	public void onStartPage(PdfWriter writer, Document document) {
	}
	// when the document is closed, write how many pages were written into every footer
	@Override
	public void onCloseDocument(PdfWriter writer, Document document) {
		// At close the writer's page number is that of the last written page. The space goes
		// here: the footer's trailing space is trimmed.
		totalPage = writer.getPageNumber();
		ColumnText.showTextAligned(template, Element.ALIGN_LEFT, new Phrase(" " + totalPage), 0, 0, 0);
	}

	/**
	 * @return the totalPages
	 */
	public static int getTotalPages() {
		return totalPages;
	}
	/**
	 * Currently has no effect.
	 */
	public static void setTotalPages(int totalPages) {
	}
	// total number of pages; the footer shows the count through the template instead
	public static int totalPages = 0;
	// template created when the document is opened; every footer shows it after "of "
	public static PdfTemplate template;
}
